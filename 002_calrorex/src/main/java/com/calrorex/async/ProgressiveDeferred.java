package com.calrorex.async;

/**
 * A progressive promise whose owner settles it and reports its progress.
 *
 * @param <D> Done type
 * @param <F> Fail type
 * @param <P> Progress type
 */
public interface ProgressiveDeferred<D, F extends Throwable, P> extends ProgressivePromise<D, F, P> {

    boolean resolve(D done);

    boolean reject(F fail);

    boolean report(P progress);

    /**
     * @return The promise to hand to the ones who wait for the outcome
     */
    ProgressivePromise<D, F, P> promise();
}
