/*
 * Only groups the two nested types; the private constructor keeps Recognizer itself from being
 * created.
 */
package com.calrorex.speech;

/**
 * 语音识别的进度与结果类型。
 */
public class Recognizer {

    private Recognizer() {
    }

    /**
     * 识别中的进度。
     */
    public static class RecognizingProgress {
    }

    /**
     * 识别结果。
     */
    public static class RecognizeResult {
    }
}
