/*
 * Builds a Logger for a tag; ULog rejects any factory that returns null here.
 */
package com.calrorex.log;

public interface LoggerFactory {

    Logger getLogger(String tag);
}
