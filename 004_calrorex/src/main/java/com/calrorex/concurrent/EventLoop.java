package com.calrorex.concurrent;

import com.calrorex.executor.ThreadBoundExecutor;

/**
 * A loop that runs posted tasks one after another on its own thread.
 */
public interface EventLoop {

    void post(Runnable runnable);

    boolean inEventLoop();

    /**
     * The loop of a thread-bound executor.
     */
    static EventLoop of(final ThreadBoundExecutor executor) {
        return new EventLoop() {
            @Override
            public void post(Runnable runnable) {
                executor.execute(runnable);
            }

            @Override
            public boolean inEventLoop() {
                return executor.isInLoop();
            }
        };
    }
}
