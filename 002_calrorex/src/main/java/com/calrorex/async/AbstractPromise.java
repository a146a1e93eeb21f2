package com.calrorex.async;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A promise that also tells of its cancellation through cancelled callbacks.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public abstract class AbstractPromise<D, F extends Throwable> extends BasePromise<D, F> {

    private final List<CancelledCallback> mCancelledCallbacks = new LinkedList<>();

    protected AbstractPromise(Executor executor) {
        super(executor);
    }

    /**
     * The callback runs on the executor once the promise is canceled, and never when it is
     * resolved or rejected.
     */
    public Promise<D, F> cancelled(CancelledCallback callback) {
        synchronized (this) {
            if (isPending()) {
                mCancelledCallbacks.add(callback);
            } else if (isCanceled()) {
                triggerCancelledLocked(callback);
            }
        }

        return this;
    }

    @Override
    public boolean cancel() {
        synchronized (this) {
            // Copied first: super.cancel clears every callback list through onClearCallbacks.
            List<CancelledCallback> callbacks = new LinkedList<>(mCancelledCallbacks);
            if (!super.cancel()) {
                return false;
            }

            for (CancelledCallback callback : callbacks) {
                triggerCancelledLocked(callback);
            }
            return true;
        }
    }

    private void triggerCancelledLocked(final CancelledCallback callback) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onCancelled();
            }
        });
    }

    @Override
    protected void onClearCallbacks() {
        super.onClearCallbacks();

        synchronized (this) {
            mCancelledCallbacks.clear();
        }
    }
}
