/*
 * Base session that owns one Channel, one ThreadBoundExecutor and one DefaultDispatcher chain.
 * Callback operations and send enter the chain at its tail and travel toward the head, which
 * passes them to the Listener. finish and abort are queued on the executor and then start at the
 * head. notifySuccess and notifyFailure also deliver completion results through the executor.
 * Subclasses supply the Listener through createListener.
 */
package com.calrorex.transport.chain;

import com.calrorex.executor.ThreadBoundExecutor;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSession implements Context2 {

    private final Channel channel;
    private final ThreadBoundExecutor executor;
    private final Dispatcher chain;
    private final Listener listener;
    private HashMap<String, Object> attributes;

    /**
     * Without the flag, attributes stays null, so getAttributes returns null rather than an empty
     * map.
     */
    protected AbstractSession(Channel channel, ThreadBoundExecutor executor) {
        this(channel, executor, false);
    }

    protected AbstractSession(Channel channel, ThreadBoundExecutor executor, boolean hasAttributes) {
        this.channel = channel;
        this.executor = executor;

        // the listener must exist before the dispatcher's head node reads it
        this.listener = createListener();
        this.chain = new DefaultDispatcher(this);

        if (hasAttributes) {
            attributes = new HashMap<>();
        }
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public ThreadBoundExecutor getExecutor() {
        return executor;
    }

    @Override
    public Dispatcher getChain() {
        return chain;
    }

    @Override
    public void addCallback(CompletionCallback callback) {
        chain.addCallback(callback);
    }

    @Override
    public void removeCallback(CompletionCallback callback) {
        chain.removeCallback(callback);
    }

    @Override
    public void addCallback(Object param, CompletionCallback callback) {
        chain.addCallback(param, callback);
    }

    @Override
    public void send(Object message, CompletionCallback callback) {
        // send enters the chain at the same point as addCallback(Object, CompletionCallback) and
        // is handled the same way.
        chain.addCallback(message, callback);
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public Listener getListener() {
        return listener;
    }

    /**
     * This is called from the base constructor, before subclass field initialisers and constructor
     * bodies run, so the returned Listener cannot depend on subclass state.
     */
    protected abstract Listener createListener();

    /**
     * The callback is queued through execute rather than called inline, so it runs as an executor
     * task even when the caller is already on that thread.
     */
    protected void notifySuccess(final CompletionCallback callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    protected void notifyFailure(final CompletionCallback callback, final Exception e) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * The chain's finish is queued as an executor task. ChainNode then checks isInLoop again for
     * each hop.
     */
    protected void finish() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AbstractSession.this.getChain().finish();
            }
        });
    }

    protected void abort() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AbstractSession.this.getChain().abort();
            }
        });
    }

}
