/*
 * Holds a failed SkillManager request's status code, an optional scenario sub-code and an optional
 * response Param alongside the message and cause. Each shorter constructor delegates to the
 * five-argument one. There is no overload taking a Param without a sub-code, so such callers pass
 * 0.
 */
package com.calrorex.master.skill.exception;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calrorex.transport.message.Param;

public class SkillManagerException extends Exception {

    private final int mCode;
    private final int mSubCode;
    /**
     * Transient, so Java serialization drops the Param and a deserialized copy returns null from
     * getParam.
     */
    private final transient Param mParam;

    public SkillManagerException(int code, @NonNull String message) {
        this(code, message, 0, null, null);
    }

    public SkillManagerException(int code, @NonNull String message, Throwable cause) {
        this(code, message, 0, null, cause);
    }

    public SkillManagerException(int code, @NonNull String message, int subCode, Param param) {
        this(code, message, subCode, param, null);
    }

    public SkillManagerException(int code, @NonNull String message, int subCode) {
        this(code, message, subCode, null, null);
    }

    /**
     * The only constructor that assigns the fields; the others fill sub-code 0 and null defaults.
     */
    public SkillManagerException(int code, @NonNull String message, int subCode, Param param, @Nullable Throwable cause) {
        super(message, cause);

        mCode = code;
        mSubCode = subCode;
        mParam = param;
    }

    /**
     * 获取 SkillManager 请求的状态码。
     *
     * @return SkillManager 请求的状态码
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
     * 获取 SkillManager 请求响应消息中包含的参数。无响应参数返回 {@code null}。
     *
     * @return SkillManager 请求响应消息中包含的参数
     */
    public Param getParam() {
        return mParam;
    }
}
