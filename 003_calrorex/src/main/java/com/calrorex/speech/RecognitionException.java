/*
 * An exception that carries an error code, with an optional extra code, message and cause. Every
 * constructor delegates to ExceptionWithCode.
 */
package com.calrorex.speech;

import com.calrorex.exception.CompetitionCodes;
import com.calrorex.exception.ExceptionWithCode;
import com.calrorex.exception.NetworkComnCodes;
import com.calrorex.exception.ServiceAccessCodes;

/**
 * Speech recognition exception
 */
public class RecognitionException extends ExceptionWithCode implements ServiceAccessCodes, CompetitionCodes, NetworkComnCodes {

    public RecognitionException(int code) {
        super(code);
    }

    public RecognitionException(int code, String message) {
        super(code, message);
    }

    public RecognitionException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }

    public RecognitionException(int code, Throwable cause) {
        super(code, cause);
    }

    public RecognitionException(int code, int extCode) {
        super(code, extCode);
    }

    public RecognitionException(int code, int extCode, String message) {
        super(code, extCode, message);
    }

    public RecognitionException(int code, int extCode, String message, Throwable cause) {
        super(code, extCode, message, cause);
    }

    public RecognitionException(int code, int extCode, Throwable cause) {
        super(code, extCode, cause);
    }

    @Override
    protected int[] legalCodes() {
        return new int[] {
                -10,
                -11,
                -12,
                -20,
                -21,
                -50,
                -51,
                -52
        };
    }

    @Override
    public String toString() {
        // Adds the extra code to the base text, so an extCode of 3 ends the string with " (extCode
        // = 3)".
        return super.toString() + " (extCode = " + getExtCode() + ")";
    }
}
