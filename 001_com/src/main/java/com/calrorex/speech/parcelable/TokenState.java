/*
 * Parcelable result of an authorisation attempt: an error code, where 0 means success, and a
 * message. success() tests only the code and ignores the message.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 授权状态
 *
 */
public class TokenState implements Parcelable {

    // errCode == 0 表示成功；其他失败，错误信息见 errMsg
    private int errCode;
    /**
     * Detail text for a failed attempt. It is not read by success().
     */
    private String errMsg;

    public TokenState(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Reads code then message to match writeToParcel, and the order must stay the same on both
     * sides.
     */
    protected TokenState(Parcel in) {
        errCode = in.readInt();
        errMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errMsg);
    }

    /**
     * 是否获取授权成功
     */
    public boolean success () {
        // Any nonzero code, positive or negative, counts as a failure.
        return errCode == 0;
    }

    /**
     * 错误码，授权失败错误码
     */
    public int errorCode () {
        return errCode;
    }
    /**
     * 错误详情，授权失败错误详情
     */
    public String errorMsg () {
        return errMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TokenState> CREATOR = new Creator<TokenState>() {
        @Override
        public TokenState createFromParcel(Parcel in) {
            return new TokenState(in);
        }

        @Override
        public TokenState[] newArray(int size) {
            return new TokenState[size];
        }
    };

    @Override
    public String toString() {
        return "TokenState{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
