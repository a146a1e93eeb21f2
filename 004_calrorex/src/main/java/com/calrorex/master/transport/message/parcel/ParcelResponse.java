/*
 * Builds and carries the reply to one request through three factories: success and stickily carry
 * a result param, and failure carries an error code, message, detail and error param. Each factory
 * copies the request's id and path so the reply can be matched, takes a fresh id and time of its
 * own, and fills any null param with an EmptyParam, so both wrapped params are set on the sending
 * side. The ten fields cross the parcel in one fixed order.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.Param;

/**
 * The answer to one request, matched by its request id. Its type is "success" (final result),
 * "stickily" (an update; more follow) or "failure" (code, message, detail and an error param).
 */
public class ParcelResponse implements Response, Parcelable {

    private final String id;
    private final String requestId;
    private final String path;
    private final long when;
    private final String type;
    private final ParcelParamWrap param;
    private final int errorCode;
    private final String errorMessage;
    private final int errorDetail;
    private final ParcelParamWrap errorParam;

    /**
     * Private so the type string always comes from one of the three factories. The request must be
     * non-null, because its id and path are read.
     */
    private ParcelResponse(Request request, String type, ParcelParam param,
                           int errorCode, String errorMessage, int errorDetail, ParcelParam errorParam) {
        this.id = ParcelIdGenerator.nextId();
        this.requestId = request.getId();
        this.path = request.getPath();
        this.when = System.currentTimeMillis();
        this.type = type;
        // failure passes null here, so a failure's result param is an EmptyParam rather than
        // absent.
        this.param = (param == null ? new EmptyParam() : param).toWrap();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
        this.errorParam = (errorParam == null ? new EmptyParam() : errorParam).toWrap();
    }

    protected ParcelResponse(Parcel in) {
        id = in.readString();
        requestId = in.readString();
        path = in.readString();
        when = in.readLong();
        type = in.readString();
        param = in.readParcelable(ParcelParamWrap.class.getClassLoader());
        errorCode = in.readInt();
        errorMessage = in.readString();
        errorDetail = in.readInt();
        errorParam = in.readParcelable(ParcelParamWrap.class.getClassLoader());
    }

    public static ParcelResponse success(Request request, ParcelParam param) {
        // Non-failures carry code 0, detail 0 and a null message.
        return new ParcelResponse(request, "success", param, 0, null, 0, null);
    }

    /**
     * Differs from success only in the type string.
     */
    public static ParcelResponse stickily(Request request, ParcelParam param) {
        return new ParcelResponse(request, "stickily", param, 0, null, 0, null);
    }

    public static ParcelResponse failure(Request request, int code, String message, int detail,
                                         ParcelParam errorParam) {
        return new ParcelResponse(request, "failure", null, code, message, detail, errorParam);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getWhen() {
        return when;
    }

    @Override
    public Param getParam() {
        return param.unwrap();
    }

    public String getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorDetail() {
        return errorDetail;
    }

    public Param getErrorParam() {
        // Unwraps a new param on each call; for success and stickily it holds the EmptyParam's
        // bytes.
        return errorParam.unwrap();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: both list id, requestId, path, when, type
        // and param, then the four error fields.
        dest.writeString(id);
        dest.writeString(requestId);
        dest.writeString(path);
        dest.writeLong(when);
        dest.writeString(type);
        dest.writeParcelable(param, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeInt(errorDetail);
        dest.writeParcelable(errorParam, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Error fields are printed only for failure; for example, code 500, detail 0 and message
        // "m" add ", error=500/0 m".
        return "ParcelResponse{requestId=" + requestId + ", path=" + path + ", type=" + type
                + ("failure".equals(type) ? ", error=" + errorCode + "/" + errorDetail + " " + errorMessage : "")
                + '}';
    }

    public static final Creator<ParcelResponse> CREATOR = new Creator<ParcelResponse>() {
        @Override
        public ParcelResponse createFromParcel(Parcel in) {
            return new ParcelResponse(in);
        }

        @Override
        public ParcelResponse[] newArray(int size) {
            return new ParcelResponse[size];
        }
    };
}
