/*
 * Hands out loggers for the framework's own classes from one AndroidLoggerFactory shared by every
 * call; the class has no instances.
 */
package com.calrorex.ulog;

import com.calrorex.ulog.logger.android.AndroidLoggerFactory;

/**
 * Loggers of the framework's own classes.
 */
public class FwLoggerFactory {

    private static final LoggerFactory FACTORY = new AndroidLoggerFactory();

    private FwLoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return FACTORY.getLogger(name);
    }
}
