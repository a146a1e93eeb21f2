/*
 * An AndroidLogger under the given name, adding no behavior of its own.
 */
package com.calrorex.ulog.infrequent;

import com.calrorex.ulog.logger.android.AndroidLogger;

public class InfrequentLogger2 extends AndroidLogger {

    public InfrequentLogger2(String name) {
        super(name);
    }
}
