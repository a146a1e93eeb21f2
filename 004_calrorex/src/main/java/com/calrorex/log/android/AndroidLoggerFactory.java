/*
 * Hands out a new AndroidLogger on every call; nothing is cached, so two calls with the same tag
 * give distinct loggers.
 */
package com.calrorex.log.android;

import com.calrorex.log.Logger;
import com.calrorex.log.LoggerFactory;

public class AndroidLoggerFactory implements LoggerFactory {

    @Override
    public Logger getLogger(String tag) {
        return new AndroidLogger(tag);
    }
}
