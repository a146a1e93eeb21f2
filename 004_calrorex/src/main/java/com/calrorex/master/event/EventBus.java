/*
 * Binds one context's event listeners to the shared EventHub. Each subscription is keyed by the
 * listener itself and wraps it, so the hub's plain event reaches the listener together with the
 * owner context.
 */
package com.calrorex.master.event;

import com.calrorex.master.context.MasterContext;
import com.calrorex.transport.connection.Connection;
import com.calrorex.transport.message.Event;

/**
 * The event subscriptions of one context; listeners get that context with each event, on the
 * callback handler.
 */
public class EventBus {

    private final MasterContext owner;
    private final EventHub hub;
    private final Connection connection;

    public EventBus(MasterContext owner, EventHub hub, Connection connection) {
        this.owner = owner;
        this.hub = hub;
        this.connection = connection;
    }

    public void subscribeTo(final EventListener listener, String path) {
        // Using the listener as key lets unsubscribe drop every path it subscribed to at once.
        hub.subscribe(listener, path, new EventHub.Subscriber() {
            @Override
            public void onEvent(Event event) {
                listener.onReceive(owner, event);
            }
        });
    }

    public void subscribe(EventListener listener, String path) {
        subscribeTo(listener, path);
    }

    /**
     * The listener gets every event.
     */
    public void subscribe(EventListener listener) {
        // A null-path subscription gets no replay of stored sticky events, since the hub looks
        // those up by action.
        subscribeTo(listener, null);
    }

    public void unsubscribe(EventListener listener) {
        hub.remove(listener);
    }
}
