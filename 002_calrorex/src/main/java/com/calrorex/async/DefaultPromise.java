/*
 * Exposes BasePromise's protected constructors publicly, forwarding arguments unchanged; a null
 * executor or handler, or an already canceled cancelable, still throws IllegalArgumentException,
 * and the no-argument form posts callbacks to the main looper.
 */
package com.calrorex.async;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Default implement of promise.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public class DefaultPromise<D, F extends Throwable> extends BasePromise<D, F> {

    public DefaultPromise(Executor executor) {
        super(executor);
    }

    public DefaultPromise(Executor executor, Cancelable cancelable) {
        super(executor, cancelable);
    }

    public DefaultPromise(Handler handler, Cancelable cancelable) {
        super(handler, cancelable);
    }

    public DefaultPromise(Handler handler) {
        super(handler);
    }

    public DefaultPromise(Cancelable cancelable) {
        super(cancelable);
    }

    public DefaultPromise() {
        super();
    }
}
