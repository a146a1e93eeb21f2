/*
 * Hands out loggers from its own single AndroidLoggerFactory, separate from FwLoggerFactory's,
 * shared by every getLogger call.
 */
package com.calrorex.ulog;

import com.calrorex.ulog.logger.android.AndroidLoggerFactory;

/**
 * Loggers of the framework's API classes.
 */
public class FwLoggerFactory2 {

    private static final LoggerFactory FACTORY = new AndroidLoggerFactory();

    private FwLoggerFactory2() {
    }

    public static Logger getLogger(String name) {
        return FACTORY.getLogger(name);
    }
}
