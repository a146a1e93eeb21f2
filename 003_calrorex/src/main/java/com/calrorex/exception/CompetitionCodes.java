package com.calrorex.exception;

/**
 * Codes of a lost resource competition (the same values as ASRState's).
 */
public interface CompetitionCodes {

    int CODE_INTERRUPTED = -20;
    int CODE_OCCUPIED = -21;
}
