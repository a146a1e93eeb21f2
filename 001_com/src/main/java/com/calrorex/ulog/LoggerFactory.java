/*
 * Narrows getLogger so that factories return the short-named ulog Logger.
 */
package com.calrorex.ulog;

public interface LoggerFactory extends com.calrorex.log.LoggerFactory {

    @Override
    Logger getLogger(String name);
}
