package com.calrorex.transport.chain;

import com.calrorex.executor.ThreadBoundExecutor;

import java.util.Map;

public interface Context2 extends CallbackRegistry {

    Channel getChannel();

    ThreadBoundExecutor getExecutor();

    Dispatcher getChain();

    boolean isSynchronous();

    /**
     * May return null when the session created no attribute map.
     */
    Map<String, Object> getAttributes();

    Listener getListener();

    /**
     * Sends a message out through the chain, from the tail toward the head.
     */
    void send(Object message, CompletionCallback callback);

    /**
     * Receives every callback that reaches the head of the chain.
     */
    interface Listener extends CallbackRegistry {
    }

}
