/*
 * A stateless singleton whose getEventManager reaches the event bus through Master, so it throws
 * IllegalStateException until Master is initialized.
 */
package com.calrorex.master;

import com.calrorex.master.event.EventBus;

/**
 * Access to the app's event subscriptions.
 */
public class MasterAccess {

    private static final MasterAccess INSTANCE = new MasterAccess();

    private MasterAccess() {
    }

    public static MasterAccess get() {
        return INSTANCE;
    }

    public EventBus getEventManager() {
        return Master.getInstance().getGlobalContext().getEventManager();
    }
}
