package com.calrorex.async;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The outcome of an asynchronous operation.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public interface Promise<D, F extends Throwable> {

    /**
     * @return 0: pending, 1: rejected, 2: resolved, 3: canceled
     */
    int state();

    boolean isPending();

    boolean isResolved();

    boolean isRejected();

    boolean isCanceled();

    /**
     * Cancels a pending promise; its done, fail and always callbacks never run.
     *
     * @return Whether the promise was pending
     */
    boolean cancel();

    Promise<D, F> done(DoneCallback<? super D> doneCallback);

    Promise<D, F> fail(FailCallback<? super F> failCallback);

    Promise<D, F> always(AlwaysCallback<? super D, ? super F> alwaysCallback);

    /**
     * Waits until the promise is settled.
     *
     * @return The result, or null when canceled
     * @throws F The error when rejected
     */
    D get() throws F;

    D get(long timeout, TimeUnit unit) throws F, TimeoutException;

    D getInterruptibly(long timeout, TimeUnit unit)
            throws F, TimeoutException, InterruptedException;

    /**
     * @return The error, null unless rejected
     */
    F getFail();
}
