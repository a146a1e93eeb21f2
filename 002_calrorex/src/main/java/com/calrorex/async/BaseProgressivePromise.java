/*
 * Adds progress reporting to BasePromise: callbacks registered with progress receive each value
 * passed to report, posted on the promise's executor, but only while the promise is pending. When
 * the promise settles or is canceled, BasePromise clears its callbacks through onClearCallbacks,
 * which also drops the progress callbacks, so no progress is delivered afterwards.
 */
package com.calrorex.async;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Base progressive promise.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public class BaseProgressivePromise<D, F extends Throwable, P> extends BasePromise<D, F>
        implements ProgressivePromise<D, F, P> {

    private final List<ProgressCallback<? super P>> mProgressCallbacks = new LinkedList<>();

    protected BaseProgressivePromise(Executor executor) {
        super(executor);
    }

    protected BaseProgressivePromise(Executor executor, Cancelable cancelable) {
        super(executor, cancelable);
    }

    protected BaseProgressivePromise(Handler handler, Cancelable cancelable) {
        super(handler, cancelable);
    }

    protected BaseProgressivePromise(Handler handler) {
        super(handler);
    }

    protected BaseProgressivePromise(Cancelable cancelable) {
        super(cancelable);
    }

    protected BaseProgressivePromise() {
        // The cast selects the Cancelable constructor, which gives a main-looper Handler and the
        // no-op cancelable.
        this((Cancelable) null);
    }

    @Override
    public ProgressivePromise<D, F, P> progress(ProgressCallback<? super P> progressCallback) {
        synchronized (this) {
            // A callback added after the promise settles is dropped without a call.
            if (!isPending()) {
                return this;
            }

            mProgressCallbacks.add(progressCallback);
            return this;
        }
    }

    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param progress The progress
     * @return Whether succeed
     */
    public boolean report(final P progress) {
        synchronized (this) {
            if (!isPending()) {
                return false;
            }

            // Posts one runnable per callback per report, so three callbacks and one report post
            // three runnables to the executor.
            for (final ProgressCallback<? super P> next : mProgressCallbacks) {
                executor().execute(new Runnable() {

                    @Override
                    public void run() {
                        next.onProgress(progress);
                    }
                });
            }

            return true;
        }
    }

    @Override
    public ProgressivePromise<D, F, P> done(DoneCallback<? super D> callback) {
        // The cast holds because BasePromise.done returns this.
        return (ProgressivePromise<D, F, P>) super.done(callback);
    }

    @Override
    public ProgressivePromise<D, F, P> fail(FailCallback<? super F> callback) {
        return (ProgressivePromise<D, F, P>) super.fail(callback);
    }

    @Override
    public ProgressivePromise<D, F, P> always(AlwaysCallback<? super D, ? super F> callback) {
        return (ProgressivePromise<D, F, P>) super.always(callback);
    }

    @Override
    protected void onClearCallbacks() {
        // BasePromise calls this from clearCallbacksLocked while it holds the lock.
        super.onClearCallbacks();

        synchronized (this) {
            mProgressCallbacks.clear();
        }
    }
}
