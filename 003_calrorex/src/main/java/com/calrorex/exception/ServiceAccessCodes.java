package com.calrorex.exception;

/**
 * Codes of a failed access to a service (the same values as ASRState's).
 */
public interface ServiceAccessCodes {

    int CODE_FORBIDDEN = -10;
    int CODE_INTERNAL_ERROR = -11;
    int CODE_NOT_IMPLEMENTED = -12;
}
