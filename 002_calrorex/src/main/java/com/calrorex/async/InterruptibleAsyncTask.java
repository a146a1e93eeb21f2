package com.calrorex.async;

/**
 * Interruptible version of AsyncTask.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public abstract class InterruptibleAsyncTask<D, F extends Throwable>
        extends InterruptibleProgressiveAsyncTask<D, F, Void> {
}
