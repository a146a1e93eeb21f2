package com.calrorex.executor;

/**
 * Handle returned by schedule so the caller can drop a delayed task.
 */
public interface Cancellable {

    /**
     * Cancels the task if it has not run yet.
     */
    void cancel();
}
