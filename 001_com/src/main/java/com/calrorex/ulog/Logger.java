package com.calrorex.ulog;

/**
 * The framework's logger under its short method names; each one writes through the
 * {@link com.calrorex.log.Logger} method of the same level.
 */
public interface Logger extends com.calrorex.log.Logger {

    default void v(String message, Object... args) {
        verbose(message, args);
    }

    default void d(String message, Object... args) {
        debug(message, args);
    }

    default void i(String message, Object... args) {
        info(message, args);
    }

    default void w(String message, Object... args) {
        warn(message, args);
    }

    default void w(Throwable t) {
        warn(t);
    }

    default void w(Throwable t, String message, Object... args) {
        warn(t, message, args);
    }

    default void e(String message, Object... args) {
        error(message, args);
    }

    default void e(Throwable t) {
        error(t);
    }

    default void e(Throwable t, String message, Object... args) {
        error(t, message, args);
    }
}
