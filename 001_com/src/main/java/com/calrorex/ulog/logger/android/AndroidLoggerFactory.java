/*
 * Logger factory that returns a fresh AndroidLogger on every getLogger call, built from the given
 * name alone.
 */
package com.calrorex.ulog.logger.android;

import com.calrorex.ulog.Logger;
import com.calrorex.ulog.LoggerFactory;

public class AndroidLoggerFactory implements LoggerFactory {

    @Override
    public Logger getLogger(String name) {
        return new AndroidLogger(name);
    }
}
