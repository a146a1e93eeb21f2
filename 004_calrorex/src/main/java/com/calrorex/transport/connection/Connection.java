package com.calrorex.transport.connection;

import com.calrorex.concurrent.EventLoop;
import com.calrorex.transport.chain.Context2;

/**
 * A link to the far side: messages read from it enter the chain at the head, messages sent through
 * it leave at the tail.
 */
public interface Connection extends Context2 {

    /**
     * Passes a message read from the far side into the chain.
     */
    void onRead(Object message, OutgoingCallback callback);

    EventLoop eventLoop();
}
