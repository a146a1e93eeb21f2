/*
 * Static logging front end: every level call forwards to one shared Logger built from a
 * replaceable LoggerFactory. It starts with DefaultLoggerFactory under the tag ULOG. setFactory
 * and setup check their arguments and that the new factory yields a logger, and only then replace
 * both the factory and the logger. getLogger builds a separate logger for any tag from the current
 * factory.
 */
package com.calrorex.log;

import com.calrorex.log.internal.DefaultLoggerFactory;

public class ULog {

    private static final String TAG = "ULOG";

    /**
     * Volatile, so a factory swapped on one thread is seen by logging calls on other threads.
     */
    private static volatile LoggerFactory factory = new DefaultLoggerFactory();
    /**
     * Initialized from factory, so it depends on the field above being assigned first in textual
     * order.
     */
    private static volatile Logger logger = factory.getLogger(TAG);

    private ULog() {}

    public static void setFactory(LoggerFactory factory) {
        setFactory(TAG, factory);
    }

    public static void setup(String globalTag, LoggerFactory factory) {
        setFactory(globalTag, factory);
    }

    /**
     * Everything is validated before either field is assigned, so after a rejected call the
     * previous factory and logger stay in use.
     */
    public static void setFactory(String globalTag, LoggerFactory factory) {
        if (globalTag == null || factory == null) {
            throw new IllegalArgumentException("Argument globalTag or factory is null.");
        }

        Logger newLogger = factory.getLogger(globalTag);
        if (newLogger == null) {
            throw new IllegalArgumentException(
                    "Illegal factory. factory.getLogger returns null."
            );
        }

        ULog.factory = factory;
        ULog.logger = newLogger;
    }

    public static String getTag() {
        return logger.getTag();
    }

    /**
     * Each level method reads the current logger once and passes its arguments through unchanged.
     */
    public static void verbose(String message, Object... args) {
        logger.verbose(message, args);
    }

    public static void verbose(Throwable t, String message, Object... args) {
        logger.verbose(t, message, args);
    }

    public static void verbose(Throwable t) {
        logger.verbose(t);
    }

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void debug(Throwable t, String message, Object... args) {
        logger.debug(t, message, args);
    }

    public static void debug(Throwable t) {
        logger.debug(t);
    }

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }

    public static void info(Throwable t, String message, Object... args) {
        logger.info(t, message, args);
    }

    public static void info(Throwable t) {
        logger.info(t);
    }

    public static void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        logger.warn(t, message, args);
    }

    public static void warn(Throwable t) {
        logger.warn(t);
    }

    public static void error(String message, Object... args) {
        logger.error(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        logger.error(t, message, args);
    }

    public static void error(Throwable t) {
        logger.error(t);
    }

    public static void wtf(String message, Object... args) {
        logger.wtf(message, args);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        logger.wtf(t, message, args);
    }

    public static void wtf(Throwable t) {
        logger.wtf(t);
    }

    /**
     * Not cached: each call asks the factory in place at that moment, so loggers obtained before a
     * setFactory keep the old factory's behaviour.
     */
    public static Logger getLogger(String tag) {
        return factory.getLogger(tag);
    }
}
