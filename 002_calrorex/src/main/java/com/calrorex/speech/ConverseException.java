/*
 * Checked exception that carries only a message, with no code or cause.
 */
package com.calrorex.speech;

/**
 * 对话（识别加理解）失败。
 */
public class ConverseException extends Exception {

    public ConverseException(String message) {
        super(message);
    }
}
