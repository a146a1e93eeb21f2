/*
 * Checked exception that carries only a message, with no error code or cause.
 */
package com.calrorex.speech;

/**
 * 语音识别失败。
 */
public class RecognizeException extends Exception {

    public RecognizeException(String message) {
        super(message);
    }
}
