package com.calrorex.speech.understand.utils;

/**
 * String helpers of speech understanding.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Whether the text is a decimal integer, optionally negative ("110", "-1"); false for null or
     * empty text.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }
}
