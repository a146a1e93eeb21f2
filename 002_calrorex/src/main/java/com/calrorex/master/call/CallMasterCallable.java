package com.calrorex.master.call;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Calls the master itself by path.
 */
public class CallMasterCallable extends ParcelCaller {

    public CallMasterCallable(String sourceId, String targetId, MasterIpcCallable callable) {
        super(sourceId, targetId, callable);
    }

    public Cancelable call(String action, Param param, ResponseCallback callback) {
        return callAsync(action, param, callback);
    }
}
