/*
 * Checked exception that keeps an error code next to the message and cause. Factory.from copies
 * the code and message from a CallException and keeps that exception as the cause.
 */
package com.calrorex.speech;

import com.calrorex.transport.message.CallException;

/**
 * 录音失败，code 为 speech 服务调用的错误码。
 */
public class RecordException extends Exception {

    private final int code;

    public RecordException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static class Factory {

        public RecordException from(CallException e) {
            return new RecordException(e.getCode(), e.getMessage(), e);
        }
    }
}
