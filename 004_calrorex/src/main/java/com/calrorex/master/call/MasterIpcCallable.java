/*
 * Sends requests for the AbstractCallable machinery over a transport context, whose executor it
 * passes to the base class. On the first send it subscribes, once only, to a services-disconnect
 * event on the event hub. When that event arrives, the listener reads a list of ServiceInfo from
 * the event's Bundle and collects their names into a set. It then passes that set to the base
 * class's handleDisconnected and cleanupDisconnected, in that order, under the category "service".
 */
package com.calrorex.master.call;

import android.os.Bundle;

import com.calrorex.log.Logger;
import com.calrorex.master.event.EventHub;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.ServiceInfo;
import com.calrorex.master.transport.message.AbstractCallable;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.chain.CompletionCallback;
import com.calrorex.transport.chain.Context2;
import com.calrorex.transport.message.Message2;
import com.calrorex.transport.message.MessageHandler;
import com.calrorex.transport.message.Request;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MasterIpcCallable extends AbstractCallable {

    private static final Logger logger = MasterLoggerFactory.getLogger("IPCByMasterCallable");

    private final Context2 transport;
    private final EventHub eventBus;

    /**
     * Volatile so that the check outside the lock in registerDisconnectListener sees a write made
     * inside the lock by another thread.
     */
    private volatile boolean disconnectListenerRegistered;

    public MasterIpcCallable(Context2 transport, EventHub eventBus) {
        super(transport.getExecutor());

        this.transport = transport;
        this.eventBus = eventBus;
    }

    public Context2 getTransport() {
        return transport;
    }

    @Override
    protected void sendRequest(Request request, final CompletionCallback callback) {
        // Subscription waits until a request is actually sent; after the first call this returns
        // straight away.
        registerDisconnectListener();
        // The wrapper forwards success and failure unchanged to the caller's callback.
        transport.send(request, new CompletionCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    private void registerDisconnectListener() {
        // Double-checked locking: the fast path skips the lock once registered. The second check
        // inside the lock keeps two racing first senders from both subscribing.
        if (disconnectListenerRegistered) {
            return;
        }

        synchronized (this) {
            if (disconnectListenerRegistered) {
                return;
            }

            disconnectListenerRegistered = true;
            eventBus.subscribe(new ServicesDisconnectListener(), "calrorex.event.action.SERVICES_DISCONNECT");
        }
    }

    private class ServicesDisconnectListener implements MessageHandler {

        @Override
        public void handle(Message2 message) {
            try {
                Bundle param = ParcelableParam.from(message.getParam(), Bundle.class).getParcelable();
                // Setting the class loader lets the Bundle unparcel ServiceInfo objects, which
                // Android's default loader for a Bundle may not resolve.
                param.setClassLoader(getClass().getClassLoader());

                List<ServiceInfo> infos = param.getParcelableArrayList("service-info.list");
                // With a missing or empty list, nothing is handled or cleaned up; only an error is
                // logged.
                if (infos == null || infos.isEmpty()) {
                    logger.error("Receive services disconnected event, but has no service infos.");
                    return;
                }

                // A set removes duplicate names, so two infos both named "a" produce a single
                // entry.
                Set<String> types = new HashSet<>();
                for (ServiceInfo info : infos) {
                    types.add(info.getName());
                }

                // Both base-class steps receive the same category and the same set of names.
                handleDisconnected("service", types);
                cleanupDisconnected("service", types);
            } catch (ParcelableParam.InvalidParcelableParamException e) {
                logger.error(e,
                        "Receive services disconnected event, but parse event failed.");
            }
        }
    }
}
