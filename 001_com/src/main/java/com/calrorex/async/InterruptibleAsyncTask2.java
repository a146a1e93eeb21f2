/*
 * Fixes the progress type of InterruptibleProgressiveAsyncTask2 to Void for tasks that report no
 * progress; each constructor delegates to the matching parent one.
 */
package com.calrorex.async;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class InterruptibleAsyncTask2<D, F extends Throwable> extends InterruptibleProgressiveAsyncTask2<D, F, Void> {

    public InterruptibleAsyncTask2(Executor executor) {
        super(executor);
    }

    public InterruptibleAsyncTask2(Handler handler) {
        super(handler);
    }

    public InterruptibleAsyncTask2() {
    }
}
