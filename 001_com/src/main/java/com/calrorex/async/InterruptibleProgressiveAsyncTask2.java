/*
 * Adds one-shot interruption to ProgressiveAsyncTask: interrupt rejects the still-pending promise
 * with the given reason and then runs onCancel through the same executor. The flag and the pending
 * check are read under the object's lock, so concurrent calls to interrupt let at most one
 * through.
 */
package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class InterruptibleProgressiveAsyncTask2<D, F extends Throwable, P>
        extends ProgressiveAsyncTask<D, F, P> {
    private final Executor mExecutor;
    private boolean interrupted;

    public InterruptibleProgressiveAsyncTask2(Executor executor) {
        super(executor);
        mExecutor = executor;
    }

    public InterruptibleProgressiveAsyncTask2(final Handler handler) {
        this(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    /**
     * Without arguments, onCancel and callbacks are posted to the main thread's looper.
     */
    public InterruptibleProgressiveAsyncTask2() {
        this(new Handler(Looper.getMainLooper()));
    }

    public void interrupt(final F interruptReason) {
        synchronized (this) {
            if (interrupted) {
                return;
            }

            // Once the promise has settled, interruption does nothing and onCancel is not
            // scheduled.
            if (!promise().isPending()) {
                return;
            }

            interrupted = true;
            reject(interruptReason);

            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }
    }

    public boolean isInterrupted() {
        synchronized (this) {
            return interrupted;
        }
    }

}
