package com.calrorex.master.context;

import android.content.ComponentName;
import android.content.Intent;

import com.calrorex.master.MasterHub;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.competition.CompetitionImpl;
import com.calrorex.master.event.EventHub;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.master.service.ServiceInfo;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.service.ServiceProxyImpl;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Event;

/**
 * Base context that stamps every service request with this context's name and owner and takes its
 * transport pieces from the hub.
 */
public abstract class AbstractMasterContext implements MasterContext {

    private final MasterHub master;
    private final String contextName;
    private final String ownerName;

    public AbstractMasterContext(MasterHub master, String contextName, String ownerName) {
        this.master = master;
        this.contextName = contextName;
        this.ownerName = ownerName;
    }

    @Override
    public CompetingItemSource getService(String name) {
        // Each call builds a new proxy. The request carries contextName and ownerName so the far
        // side sees who asked. ownerName may be null, as in the global context.
        return new ServiceProxyImpl(
                master.getIpcCallable(),
                master.getCallbackHandler(),
                master.getMasterConnection(),
                new ParcelRequestContext.Builder("service", name)
                        .setContextName(contextName)
                        .setOwnerName(ownerName)
                        .build()
        );
    }

    @Override
    public CompetingItemSource getService(String connectionId, String name) {
        // Same as the one-argument form, but the request is also pinned to the given connectionId.
        return new ServiceProxyImpl(
                master.getIpcCallable(),
                master.getCallbackHandler(),
                master.getMasterConnection(),
                new ParcelRequestContext.Builder("service", name)
                        .setContextName(contextName)
                        .setOwnerName(ownerName)
                        .setConnectionId(connectionId)
                        .build()
        );
    }

    @Override
    public void startMasterService(final String serviceName) {
        // Runs on the background executor, so this method returns at once. The exceptions below
        // are thrown on that executor thread, not to the caller.
        master.getExecutors().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ServiceInfo serviceInfo = master.getServiceRegistry().getServiceInfo(serviceName);
                if (serviceInfo == null) {
                    throw new IllegalStateException(
                            "Can NOT start master service. service " + serviceName + " NOT found.");
                }

                // Android's startService returns null when no matching service component is found.
                if (master.getContext().startService(
                        new Intent().setComponent(
                                new ComponentName(serviceInfo.getPackageName(), serviceInfo.getClassName())
                        )
                ) == null) {
                    throw new IllegalStateException(
                            "Can NOT start master service. Unknown reason. " +
                                    "Maybe master internal error or system error???"
                    );
                }
            }
        });
    }

    @Override
    public ServiceProxy createSystemServiceProxy(String name) {
        return (ServiceProxy) getService(name);
    }

    @Override
    public void subscribe(final EventReceiver receiver, String path) {
        master.getEventReceiver().subscribe(receiver, path, new EventHub.Subscriber() {
            @Override
            public void onEvent(Event event) {
                receiver.onReceive(AbstractMasterContext.this, event);
            }
        });
    }

    @Override
    public void unsubscribe(EventReceiver receiver) {
        master.getEventReceiver().remove(receiver);
    }

    @Override
    public Competition getCompetition() {
        // A new CompetitionImpl is made on every call; nothing is cached here.
        return new CompetitionImpl(this, master);
    }
}
