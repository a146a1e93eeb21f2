package com.calrorex.log;

/**
 * Static log calls on the global logger of {@link ULog}.
 */
public class c {

    private c() {
    }

    public static void b(String message, Object... args) {
        ULog.debug(message, args);
    }

    public static void c(String message, Object... args) {
        ULog.info(message, args);
    }

    public static void d(String message, Object... args) {
        ULog.warn(message, args);
    }
}
