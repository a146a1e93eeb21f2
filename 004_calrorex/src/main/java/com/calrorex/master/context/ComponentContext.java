package com.calrorex.master.context;

import com.calrorex.master.MasterHub;
import com.calrorex.master.event.EventBus;
import com.calrorex.master.event.EventListener;

/**
 * The context of one component of this app (a skill or a service): its requests carry the
 * component's context name and owner, and its event listeners get the component.
 */
public class ComponentContext extends AbstractMasterContext {

    private final EventBus eventBus;

    public ComponentContext(MasterHub master, String contextName, String ownerName,
                            MasterContext component) {
        super(master, contextName, ownerName);
        eventBus = new EventBus(component, master.getEventReceiver(), master.getMasterConnection());
    }

    @Override
    public void subscribeTo(EventListener eventListener, String path) {
        eventBus.subscribeTo(eventListener, path);
    }

    @Override
    public void subscribe(EventListener eventListener) {
        eventBus.subscribe(eventListener);
    }
}
