/*
 * Base for executors bound to one thread of their own. Each instance is its own loop, iterates
 * over just itself, and answers isInLoop by passing the calling thread to the subclass's
 * isLoopThread. The optional parent is stored as given and handed back by getExecutor.
 */
package com.calrorex.executor;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public abstract class AbstractExecutor implements ThreadBoundExecutor {

    private final Executor parent;
    /**
     * Single-element view of this instance, so iterating an AbstractExecutor yields exactly one
     * loop: itself.
     */
    private final Collection<ThreadBoundExecutor> self = Collections.<ThreadBoundExecutor>singleton(this);

    protected AbstractExecutor() {
        // With no parent, getExecutor returns null.
        this(null);
    }

    protected AbstractExecutor(Executor parent) {
        this.parent = parent;
    }

    @Override
    public Executor getExecutor() {
        return parent;
    }

    @Override
    public ThreadBoundExecutor getLoop() {
        return this;
    }

    @Override
    public boolean isInLoop() {
        return isLoopThread(Thread.currentThread());
    }

    @NonNull
    @Override
    public Iterator<ThreadBoundExecutor> iterator() {
        return self.iterator();
    }
}
