package com.calrorex.master.context;

import com.calrorex.master.MasterHub;
import com.calrorex.master.event.EventBus;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.competition.CompetitionImpl;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.service.ServiceProxyImpl;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

/**
 * Context named "global-context" with a null owner. Event subscriptions go through its own
 * EventBus.
 */
public class GlobalMasterContext extends AbstractMasterContext implements GlobalContext {

    private final EventBus eventDispatcher;
    private final MasterHub hub;

    public GlobalMasterContext(MasterHub master) {
        super(master, "global-context", null);
        hub = master;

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

    public EventBus getEventManager() {
        return eventDispatcher;
    }

    @Override
    public ServiceProxy createServiceProxy(String packageName, String serviceName) {
        return new ServiceProxyImpl(
                hub.getIpcCallable(),
                hub.getCallbackHandler(),
                hub.getMasterConnection(),
                new ParcelRequestContext.Builder("service", serviceName)
                        .setContextName("global-context")
                        .setResponderPackage(packageName)
                        .build()
        );
    }

    @Override
    public CompetitionSession openCompetitionSession() {
        return new CompetitionImpl(this, hub);
    }

    public CompetitionImpl getCompetitionClient() {
        return new CompetitionImpl(this, hub);
    }
}
