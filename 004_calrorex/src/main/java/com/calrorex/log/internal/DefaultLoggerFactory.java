package com.calrorex.log.internal;

import com.calrorex.log.Logger;
import com.calrorex.log.LoggerFactory;
import com.calrorex.log.android.AndroidLogger;

/**
 * The factory ULog starts with: Android loggers until ULog.setFactory names another.
 */
public class DefaultLoggerFactory implements LoggerFactory {

    @Override
    public Logger getLogger(String tag) {
        return new AndroidLogger(tag);
    }
}
