package com.calrorex.exception;

import java.util.Arrays;

/**
 * An exception that carries a code out of a closed set, plus an optional extension code. Each
 * subclass names its set in legalCodes(); a constructor given any other code throws
 * IllegalArgumentException.
 */
public abstract class ExceptionWithCode extends Exception {

    private final int code;
    private final int extCode;

    public ExceptionWithCode(int code) {
        this(code, 0, null, null);
    }

    public ExceptionWithCode(int code, String message) {
        this(code, 0, message, null);
    }

    public ExceptionWithCode(int code, String message, Throwable cause) {
        this(code, 0, message, cause);
    }

    public ExceptionWithCode(int code, Throwable cause) {
        this(code, 0, null, cause);
    }

    public ExceptionWithCode(int code, int extCode) {
        this(code, extCode, null, null);
    }

    public ExceptionWithCode(int code, int extCode, String message) {
        this(code, extCode, message, null);
    }

    public ExceptionWithCode(int code, int extCode, Throwable cause) {
        this(code, extCode, null, cause);
    }

    public ExceptionWithCode(int code, int extCode, String message, Throwable cause) {
        super(message, cause);
        // legalCodes() runs before the subclass's fields are set, so it must not read them.
        int[] legal = legalCodes();
        if (legal == null || Arrays.stream(legal).noneMatch(c -> c == code)) {
            throw new IllegalArgumentException("Illegal code " + code + " for "
                    + getClass().getSimpleName() + ", legal: " + Arrays.toString(legal));
        }
        this.code = code;
        this.extCode = extCode;
    }

    /**
     * The codes that this exception type may carry.
     */
    protected abstract int[] legalCodes();

    public int getCode() {
        return code;
    }

    public int getExtCode() {
        return extCode;
    }

    @Override
    public String toString() {
        String message = getLocalizedMessage();
        return getClass().getName() + ": code = " + code + (message == null ? "" : ", " + message);
    }
}
