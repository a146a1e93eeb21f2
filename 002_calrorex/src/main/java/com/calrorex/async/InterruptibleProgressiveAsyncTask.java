package com.calrorex.async;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Interruptible version of ProgressiveAsyncTask: {@link #interrupt(Throwable)} rejects the task
 * and runs onCancel.
 *
 * @param <D> Done type
 * @param <F> Fail type
 * @param <P> Progress type
 */
public abstract class InterruptibleProgressiveAsyncTask<D, F extends Throwable, P>
        extends InterruptibleProgressiveAsyncTask2<D, F, P> {

    public InterruptibleProgressiveAsyncTask(Executor executor) {
        super(executor);
    }

    public InterruptibleProgressiveAsyncTask(Handler handler) {
        super(handler);
    }

    public InterruptibleProgressiveAsyncTask() {
        super();
    }
}
