package com.calrorex.ulog.logger.android;

import com.calrorex.ulog.Logger;

/**
 * Writes through android.util.Log under the logger's name.
 */
public class AndroidLogger extends com.calrorex.log.android.AndroidLogger implements Logger {

    public AndroidLogger(String name) {
        super(name);
    }
}
