/*
 * Carries one call: an id and a send time fixed at construction, a context naming who answers, a
 * config saying how, the target path, and the param wrapped as a type name plus bytes.
 * writeToParcel and the Parcel constructor keep the same field order, so the receiving side sees
 * the sender's id and time rather than new ones. getParam unwraps the bytes again on each call.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Param;

/**
 * A request by path. The param travels as its type name and bytes.
 */
public class ParcelRequest implements Request, Parcelable {

    private final String id;
    private final long when;
    private final ParcelRequestContext context;
    private final ParcelRequestConfig config;
    private final String path;
    private final ParcelParamWrap param;

    /**
     * A null param is sent as an EmptyParam.
     */
    public ParcelRequest(ParcelRequestContext context, ParcelRequestConfig config, String path,
                         ParcelParam param) {
        // Stamped once on the sending side; the Parcel constructor restores this value instead of
        // drawing a new id.
        this.id = ParcelIdGenerator.nextId();
        this.when = System.currentTimeMillis();
        this.context = context;
        this.config = config;
        this.path = path;
        this.param = (param == null ? new EmptyParam() : param).toWrap();
    }

    protected ParcelRequest(Parcel in) {
        id = in.readString();
        when = in.readLong();
        context = in.readParcelable(ParcelRequestContext.class.getClassLoader());
        config = in.readParcelable(ParcelRequestConfig.class.getClassLoader());
        path = in.readString();
        param = in.readParcelable(ParcelParamWrap.class.getClassLoader());
    }

    /**
     * An absolute path starts with "/" and names at least one segment, e.g. "/a" or "/a/b".
     */
    public static boolean isAbsolutePath(String path) {
        // For example, "/a" passes; "/" fails on length, "a/b" fails on the leading slash, and
        // null fails the first check.
        return path != null && path.length() > 1 && path.startsWith("/");
    }

    @Override
    public String getId() {
        return id;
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
        // Builds a new AbstractParam from the wrapped type and bytes each time; decoding the bytes
        // is left to the caller.
        return param.unwrap();
    }

    public ParcelRequestContext getContext() {
        return context;
    }

    public ParcelRequestConfig getConfig() {
        return config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field; changing one side alone
        // misreads every later field.
        dest.writeString(id);
        dest.writeLong(when);
        dest.writeParcelable(context, flags);
        dest.writeParcelable(config, flags);
        dest.writeString(path);
        dest.writeParcelable(param, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ParcelRequest{id=" + id + ", path=" + path + ", " + context + ", " + config + '}';
    }

    public static final Creator<ParcelRequest> CREATOR = new Creator<ParcelRequest>() {
        @Override
        public ParcelRequest createFromParcel(Parcel in) {
            return new ParcelRequest(in);
        }

        @Override
        public ParcelRequest[] newArray(int size) {
            return new ParcelRequest[size];
        }
    };
}
