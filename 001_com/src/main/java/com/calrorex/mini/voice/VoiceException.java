/*
 * Voice call exception that keeps its numeric code and reports which failure it stands for through
 * one-line predicates. Each predicate compares that code with a VoiceCode constant or with fixed
 * numbers.
 */
package com.calrorex.mini.voice;

import android.support.annotation.NonNull;

import com.calrorex.transport.message.CallException;

public final class VoiceException extends CallException {

    private static final long serialVersionUID = 7201631666842813299L;

    /**
     * The code passed to the superclass, kept here so the predicates can read it directly.
     */
    private final int code;

    VoiceException(int code, @NonNull String message) {
        super(code, message);
        this.code = code;
    }

    VoiceException(int errCode, String message, Exception cause) {
        super(errCode, message, cause);
        this.code = errCode;
    }

    public boolean causeByIOException() {
        return code == VoiceCode.MEDIA_NOT_EXIST;
    }

    public boolean casueBySessionClose() {
        return code == VoiceCode.SESSION_CLOSED;
    }

    public boolean causeByBadResponse() {
        return code == VoiceCode.BAD_RESPOND;
    }

    /**
     * Either 408 or 504 counts as a timeout, and any other code gives false.
     */
    public boolean causeByMasterTimeout() {
        return code == 408 || code == 504;
    }

    public boolean causeByForbidden() {
        return code == VoiceCode.MEDIA_FORBIDDEN;
    }

    public boolean causeByInternalError() {
        return code == 500;
    }
}
