package com.calrorex.master.competition;

/**
 * A session was not activated, or lost its resources.
 */
public class ActivateException extends Exception {

    private final int code;

    public ActivateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ActivateException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
