package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Base task for asynchronous scenarios.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public abstract class AsyncTask<D, F extends Throwable> {

    /**
     * Settling the task resolves, rejects or cancels this promise; each does something only while
     * it is still pending.
     */
    private final BaseProgressivePromise<D, F, ?> mPromise;
    private volatile boolean mStarted;

    public AsyncTask(Executor executor) {
        // createPromise is called from the constructor, so an override runs before the subclass's
        // own field initializers have run.
        mPromise = createPromise(executor, new TaskCancelable());
    }

    public AsyncTask(Handler handler) {
        mPromise = createPromise(handler, new TaskCancelable());
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     *
     * @param executor The executor
     * @param cancelable The cancelable
     * @return The promise that created from the specified executor and cancelable
     */
    BaseProgressivePromise<D, F, ?> createPromise(Executor executor, Cancelable cancelable) {
        return new BaseProgressivePromise<>(executor, cancelable);
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     *
     * @param handler The handler
     * @param cancelable The cancelable
     * @return The promise that created from the specified handler and cancelable
     */
    BaseProgressivePromise<D, F, ?> createPromise(Handler handler, Cancelable cancelable) {
        return new BaseProgressivePromise<>(handler, cancelable);
    }

    public AsyncTask() {
        // Without an executor or handler, onStart and every callback are posted to the main
        // looper.
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     *
     * @return Whether the task is started successfully
     */
    public boolean start() {
        // Locks on the promise so start and cancel are ordered against each other. Only the first
        // start call posts onStart.
        synchronized (mPromise) {
            if (mStarted) {
                return false;
            }

            mStarted = true;
            // onStart runs on the promise executor, never inline in the caller of start.
            mPromise.executor().execute(new Runnable() {
                @Override
                public void run() {
                    onStart();
                }
            });

            return true;
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     */
    protected abstract void onStart();

    public boolean cancel() {
        synchronized (mPromise) {
            // A task that was never started cannot be canceled and its promise stays pending.
            if (!mStarted) {
                return false;
            }

            // The promise clears its callbacks, then posts TaskCancelable, which calls onCancel on
            // the executor at most once.
            return mPromise.cancel();
        }
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     */
    protected void onCancel() {
        // empty for default
    }

    public boolean isCanceled() {
        return promise().isCanceled();
    }

    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param done The done object
     * @return Whether the operation is succeed
     */
    public boolean resolve(D done) {
        return mPromise.resolve(done);
    }

    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param fail The error object
     * @return Whether the operation is succeed
     */
    public boolean reject(F fail) {
        return mPromise.reject(fail);
    }

    public Promise<D, F> promise() {
        return mPromise;
    }

    private final class TaskCancelable extends AbstractCancelable {

        @Override
        protected void doCancel() {
            // Reached through the promise's cancel, so onCancel runs after done, fail and always
            // callbacks have been dropped.
            onCancel();
        }
    }
}
