package com.calrorex.async;

/**
 * A promise that also reports progress while pending.
 *
 * @param <D> Done type
 * @param <F> Fail type
 * @param <P> Progress type
 */
public interface ProgressivePromise<D, F extends Throwable, P> extends Promise<D, F> {

    ProgressivePromise<D, F, P> progress(ProgressCallback<? super P> progressCallback);

    @Override
    ProgressivePromise<D, F, P> done(DoneCallback<? super D> doneCallback);

    @Override
    ProgressivePromise<D, F, P> fail(FailCallback<? super F> failCallback);

    @Override
    ProgressivePromise<D, F, P> always(AlwaysCallback<? super D, ? super F> alwaysCallback);
}
