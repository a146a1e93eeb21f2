/*
 * Deferred promise that adds progress reporting to AbstractPromise: producers call resolve, reject
 * or report, while consumers register done, fail, always, cancelled and progress callbacks,
 * chained by returning this. Progress callbacks are kept in a list guarded by the object's lock,
 * and each report is dispatched to every registered one through the executor given to the
 * constructor, the main looper by default.
 */
package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class ProgressiveDeferredObject<D, F extends Throwable, P> extends AbstractPromise<D, F>
        implements ProgressiveDeferred<D, F, P> {
    private final List<ProgressCallback<? super P>> mProgressCallbacks = new LinkedList<>();

    public ProgressiveDeferredObject(Executor executor) {
        super(executor);
    }

    public ProgressiveDeferredObject(final Handler handler) {
        super(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    public ProgressiveDeferredObject() {
        this(new Handler(Looper.getMainLooper()));
    }

    public boolean resolve(D result) {
        return super.resolve(result);
    }

    public boolean reject(F rejection) {
        return super.reject(rejection);
    }

    /**
     * Returns false once the promise is no longer pending; otherwise posts one task per callback,
     * so two registered callbacks and one report give two executor tasks.
     */
    public boolean report(final P progress) {
        synchronized (this) {
            if (!isPending()) {
                return false;
            }

            for (final ProgressCallback<? super P> callback : mProgressCallbacks) {
                executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            }

            return true;
        }
    }

    public ProgressivePromise<D, F, P> done(DoneCallback<? super D> callback) {
        super.done(callback);

        return this;
    }

    public ProgressivePromise<D, F, P> always(AlwaysCallback<? super D, ? super F> callback) {
        super.always(callback);

        return this;
    }

    public ProgressivePromise<D, F, P> fail(FailCallback<? super F> callback) {
        super.fail(callback);

        return this;
    }

    public ProgressivePromise<D, F, P> cancelled(CancelledCallback callback) {
        super.cancelled(callback);

        return this;
    }

    /**
     * A callback added after the promise settles is dropped without notice, and earlier reports
     * are not replayed to a late callback.
     */
    public ProgressivePromise<D, F, P> progress(ProgressCallback<? super P> callback) {
        synchronized (this) {
            if (isPending()) {
                mProgressCallbacks.add(callback);
            }

            return this;
        }
    }

    public Executor executor() {
        return super.executor();
    }

    public ProgressivePromise<D, F, P> promise() {
        return this;
    }
}
