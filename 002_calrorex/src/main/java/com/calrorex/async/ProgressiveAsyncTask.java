package com.calrorex.async;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An AsyncTask that reports progress while it runs.
 *
 * @param <D> Done type
 * @param <F> Fail type
 * @param <P> Progress type
 */
public abstract class ProgressiveAsyncTask<D, F extends Throwable, P> extends AsyncTask<D, F> {

    public ProgressiveAsyncTask(Executor executor) {
        super(executor);
    }

    public ProgressiveAsyncTask(Handler handler) {
        super(handler);
    }

    public ProgressiveAsyncTask() {
        super();
    }

    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param progress The progress
     * @return Whether the task is still pending
     */
    public boolean report(P progress) {
        return ((BaseProgressivePromise<D, F, P>) super.promise()).report(progress);
    }

    @Override
    public ProgressivePromise<D, F, P> promise() {
        // AsyncTask always creates a BaseProgressivePromise.
        return (ProgressivePromise<D, F, P>) super.promise();
    }
}
