/*
 * Checked exception for a failed call. It carries a code, a subCode and an optional Param
 * alongside the message and cause.
 */
package com.calrorex.transport.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CallException extends Exception {

    private final int mCode;
    private final int mSubCode;
    /**
     * Being transient, the param is not written by Java serialisation, so it is null on a
     * deserialised copy. It is also null whenever no param was passed.
     */
    private final transient Param mParam;

    /**
     * The shorter constructors all delegate to the five-argument one, using subCode 0 and a null
     * param and cause where these are not given.
     */
    public CallException(int code, @NonNull String message) {
        this(code, message, 0, null, null);
    }

    public CallException(int code, @NonNull String message, Throwable cause) {
        this(code, message, 0, null, cause);
    }

    public CallException(int code, @NonNull String message, int subCode, Param param) {
        this(code, message, subCode, param, null);
    }

    public CallException(int code, @NonNull String message, int subCode) {
        this(code, message, subCode, null, null);
    }

    public CallException(int code, @NonNull String message, int subCode, Param param, @Nullable Throwable cause) {
        super(message, cause);

        mCode = code;
        mSubCode = subCode;
        mParam = param;
    }

    public int getCode() {
        return mCode;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public Param getParam() {
        return mParam;
    }

}
