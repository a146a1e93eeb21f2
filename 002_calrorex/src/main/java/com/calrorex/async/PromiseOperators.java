package com.calrorex.async;

import java.util.concurrent.Executor;

/**
 * Operators that make a promise from another.
 */
public final class PromiseOperators {

    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private PromiseOperators() {
    }

    /**
     * The returned promise resolves with the source's result mapped by function, and rejects with
     * the source's error or with the error that function throws. Canceling it cancels the source.
     * A canceled source cancels it: at any time when the source is an AbstractPromise, which tells
     * of its cancel, otherwise only when the source is canceled already.
     * Its callbacks run on the source's executor when the source is a BasePromise, otherwise on
     * the thread that settles it.
     */
    public static <D, R, F extends Throwable> Promise<R, F> mapDone(
            final Promise<D, F> source, final Function<D, R, F> function) {
        Executor executor = source instanceof BasePromise
                ? ((BasePromise<D, F>) source).executor() : DIRECT;
        final DefaultPromise<R, F> promise = new DefaultPromise<>(executor,
                new AbstractCancelable() {
                    @Override
                    protected void doCancel() {
                        source.cancel();
                    }
                });

        source.done(new DoneCallback<D>() {
            @Override
            public void onDone(D done) {
                R result;
                try {
                    result = function.apply(done);
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    // Only F is thrown checked by apply.
                    promise.reject((F) t);
                    return;
                }
                promise.resolve(result);
            }
        }).fail(new FailCallback<F>() {
            @Override
            public void onFail(F fail) {
                promise.reject(fail);
            }
        });

        if (source instanceof AbstractPromise) {
            ((AbstractPromise<D, F>) source).cancelled(new CancelledCallback() {
                @Override
                public void onCancelled() {
                    promise.cancel();
                }
            });
        } else if (source.isCanceled()) {
            promise.cancel();
        }
        return promise;
    }
}
