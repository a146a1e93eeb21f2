package com.calrorex.master.log;

import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;

/**
 * Loggers of the master framework; they serve both logger interfaces.
 */
public class MasterLoggerFactory {

    private MasterLoggerFactory() {
    }

    public static Logger getLogger(String tag) {
        return FwLoggerFactory.getLogger(tag);
    }
}
