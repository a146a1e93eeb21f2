/*
 * Executor tied to one thread, able to tell whether a given thread, or the caller's own, is that
 * thread.
 */
package com.calrorex.executor;

public interface ThreadBoundExecutor extends Executor {

    @Override
    ThreadBoundExecutor getLoop();

    Executor getExecutor();

    boolean isInLoop();

    boolean isLoopThread(Thread thread);
}
