/*
 * Contract for task executors: run a task soon, run one after a delay with a Cancellable handle,
 * quit, and expose the thread-bound loops behind it.
 */
package com.calrorex.executor;

import java.util.concurrent.TimeUnit;

public interface Executor extends Iterable<ThreadBoundExecutor> {

    ThreadBoundExecutor getLoop();

    void execute(Runnable runnable);

    Cancellable schedule(
            Runnable runnable,
            long delay,
            TimeUnit unit
    );

    void quit();
}
