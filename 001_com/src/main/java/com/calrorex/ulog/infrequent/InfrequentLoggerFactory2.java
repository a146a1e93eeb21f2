/*
 * Logger factory that builds a new InfrequentLogger2 on each getLogger call, passing only the
 * requested name.
 */
package com.calrorex.ulog.infrequent;

import com.calrorex.ulog.Logger;
import com.calrorex.ulog.LoggerFactory;

public class InfrequentLoggerFactory2 implements LoggerFactory {
    @Override
    public Logger getLogger(String name) {
        return new InfrequentLogger2(name);
    }
}
