/*
 * Makes BaseProgressivePromise constructible from outside the package by exposing each protected
 * constructor publicly; every one forwards its arguments unchanged, so BasePromise's null checks,
 * canceled-cancelable check and main-looper defaults still apply.
 */
package com.calrorex.async;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Default implementation of progressive promise.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public class DefaultProgressivePromise<D, F extends Throwable, P>
        extends BaseProgressivePromise<D, F, P> {

    public DefaultProgressivePromise(Executor executor) {
        super(executor);
    }

    public DefaultProgressivePromise(Executor executor, Cancelable cancelable) {
        super(executor, cancelable);
    }

    public DefaultProgressivePromise(Handler handler, Cancelable cancelable) {
        super(handler, cancelable);
    }

    public DefaultProgressivePromise(Handler handler) {
        super(handler);
    }

    public DefaultProgressivePromise(Cancelable cancelable) {
        super(cancelable);
    }

    public DefaultProgressivePromise() {
        super();
    }
}
