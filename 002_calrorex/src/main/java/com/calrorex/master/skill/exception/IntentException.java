/*
 * Carries a failed Intent request's status code, an optional scenario sub-code and an optional
 * response Param alongside the usual message and cause. Every shorter constructor delegates to the
 * five-argument one, filling in sub-code 0 and null for any missing Param or cause.
 */
package com.calrorex.master.skill.exception;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calrorex.transport.message.Param;

public class IntentException extends Exception {

    private final int mCode;
    private final int mSubCode;
    /**
     * Being transient, the Param is left out of Java serialization of the exception, so a
     * deserialized copy returns null from getParam.
     */
    private final transient Param mParam;

    public IntentException(int code, @NonNull String message) {
        this(code, message, 0, null, null);
    }

    public IntentException(int code, @NonNull String message, Throwable cause) {
        this(code, message, 0, null, cause);
    }

    public IntentException(int code, @NonNull String message, Param param, Throwable cause) {
        this(code, message, 0, param, cause);
    }

    public IntentException(int code, @NonNull String message, int subCode, Param param) {
        this(code, message, subCode, param, null);
    }

    public IntentException(int code, @NonNull String message, int subCode) {
        this(code, message, subCode, null, null);
    }

    /**
     * The only constructor that assigns the fields; the message and cause go straight to
     * Exception.
     */
    public IntentException(int code, @NonNull String message, int subCode, Param param, @Nullable Throwable cause) {
        super(message, cause);

        mCode = code;
        mSubCode = subCode;
        mParam = param;
    }

    /**
     * 获取 Intent 请求的状态码。
     *
     * @return Intent 请求的状态码
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 获取请求的情景码。
     *
     * @return 请求的情景码；未指定时返回 0。
     */
    public int getSubCode() {
        return mSubCode;
    }

    /**
     * 获取 Intent 请求响应消息中包含的参数。无响应参数返回 {@code null}。
     *
     * @return Intent 请求响应消息中包含的参数
     */
    public Param getParam() {
        return mParam;
    }
}
