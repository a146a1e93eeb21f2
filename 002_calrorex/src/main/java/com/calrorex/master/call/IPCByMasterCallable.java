package com.calrorex.master.call;

import com.calrorex.master.event.EventHub;
import com.calrorex.transport.chain.Context2;

/**
 * The one callable that sends this process's requests to the master.
 */
public class IPCByMasterCallable extends MasterIpcCallable {

    public IPCByMasterCallable(Context2 transport, EventHub eventBus) {
        super(transport, eventBus);
    }
}
