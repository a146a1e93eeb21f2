/*
 * Has no fields; each Builder.build call returns a new, empty option.
 */
package com.calrorex.speech;

/**
 * 识别参数。
 */
public class RecognizeOption {

    private RecognizeOption() {
    }

    public static class Builder {

        public RecognizeOption build() {
            return new RecognizeOption();
        }
    }
}
