package com.calrorex.master.event;

import com.calrorex.transport.message.EventReceiver;

/**
 * Subscriptions of the framework's own classes to events by action.
 */
public interface LocalSubscriber {

    void subscribe(EventReceiver receiver, String action);

    void unsubscribe(EventReceiver receiver);
}
