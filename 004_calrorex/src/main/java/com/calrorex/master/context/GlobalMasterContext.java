package com.calrorex.master.context;

import com.calrorex.master.MasterHub;
import com.calrorex.master.event.EventBus;
import com.calrorex.master.event.EventListener;

/**
 * Context named "global-context" with a null owner. Event subscriptions go through its own
 * EventBus.
 */
public class GlobalMasterContext extends AbstractMasterContext {

    private final EventBus eventDispatcher;

    public GlobalMasterContext(MasterHub master) {
        super(master, "global-context", null);

        // Created after super() because the bus takes this context. There is one bus per instance.
        eventDispatcher = new EventBus(this, master.getEventReceiver(), master.getMasterConnection());
    }

    @Override
    public void subscribeTo(EventListener listener, String path) {
        eventDispatcher.subscribeTo(listener, path);
    }

    @Override
    public void subscribe(EventListener listener) {
        eventDispatcher.subscribe(listener);
    }
}
