package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Base promise.
 *
 * @param <D> Done type
 * @param <F> Fail type
 */
public class BasePromise<D, F extends Throwable> implements Promise<D, F> {

    // 0: pending, 1: rejected, 2: resolved, 3: canceled
    private volatile int mState = 0;

    private D mResultResolved;
    private F mResultRejected;

    private final List<DoneCallback<? super D>> mDoneCallbacks = new LinkedList<>();
    private final List<FailCallback<? super F>> mFailCallbacks = new LinkedList<>();
    private final List<AlwaysCallback<? super D, ? super F>> mAlwaysCallbacks = new LinkedList<>();

    private final Executor mExecutor;
    private final Cancelable mCancelable;

    protected BasePromise(Executor executor) {
        this(executor, null);
    }

    protected BasePromise(Executor executor, Cancelable cancelable) {
        if (executor == null) {
            throw new IllegalArgumentException("Argument executor is null.");
        }

        // An already canceled cancelable's cancel returns false, so cancelling this promise could
        // never reach it.
        if (cancelable != null && cancelable.isCanceled()) {
            throw new IllegalArgumentException("Illegal cancelable which is canceled.");
        }

        mExecutor = executor;
        mCancelable = cancelable == null ? new DummyCancelable() : cancelable;
    }

    protected BasePromise(Handler handler, Cancelable cancelable) {
        if (handler == null) {
            throw new IllegalArgumentException("Argument handler is null.");
        }
        if (cancelable != null && cancelable.isCanceled()) {
            throw new IllegalArgumentException("Illegal cancelable which is canceled.");
        }

        // Adapts the handler: every callback is posted to its looper.
        mExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                handler.post(command);
            }
        };
        mCancelable = cancelable == null ? new DummyCancelable() : cancelable;
    }

    protected BasePromise(Handler handler) {
        this(handler, null);
    }

    protected BasePromise(Cancelable cancelable) {
        this(new Handler(Looper.getMainLooper()), cancelable);
    }

    protected BasePromise() {
        this((Cancelable) null);
    }

    @Override
    public int state() {
        return mState;
    }

    @Override
    public boolean isPending() {
        return mState == 0;
    }

    @Override
    public boolean isResolved() {
        return mState == 2;
    }

    @Override
    public boolean isRejected() {
        return mState == 1;
    }

    @Override
    public boolean isCanceled() {
        return mState == 3;
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     *
     * @return Whether the operation is succeed
     */
    @Override
    public boolean cancel() {
        synchronized (this) {
            if (!isPending()) {
                return false;
            }

            // After cancel, get returns null rather than throwing, because no result or error is
            // stored.
            mState = 3;
            // Wakes threads blocked in get so they stop waiting.
            notifyAll();
            // Done, fail and always callbacks never run for a canceled promise.
            clearCallbacksLocked();
            // The cancelable runs on the executor, outside this lock, so its work cannot block
            // callers of cancel.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mCancelable.cancel();
                }
            });

            return true;
        }
    }

    protected Executor executor() {
        return mExecutor;
    }

    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param done The done object
     * @return Whether succeed
     */
    public boolean resolve(D done) {
        synchronized (this) {
            if (!isPending()) {
                return false;
            }

            mState = 2;
            // The result is stored before notifyAll so waiting get calls read it.
            mResultResolved = done;

            notifyAll();
            // Callbacks are posted to the executor, not run inline, and are cleared so each runs
            // only once.
            triggerDoneLocked(done);
            return true;
        }
    }

    /**
     * The caller must hold this lock.
     */
    private void triggerDoneLocked(D done) {
        for (DoneCallback<? super D> next : mDoneCallbacks) {
            triggerDoneLocked(next, done);
        }
        for (AlwaysCallback<? super D, ? super F> next : mAlwaysCallbacks) {
            triggerAlwaysLocked(next, 2, done, null);
        }
        clearCallbacksLocked();
    }

    private void triggerDoneLocked(final DoneCallback<? super D> doneCallback, final D done) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                doneCallback.onDone(done);
            }
        });
    }

    private void clearCallbacksLocked() {
        mDoneCallbacks.clear();
        mFailCallbacks.clear();
        mAlwaysCallbacks.clear();
        onClearCallbacks();
    }

    /**
     * Do not override this method unless implementing a subclass of InterruptibleAsyncTask.
     */
    protected void onClearCallbacks() {
        // empty for default
    }

    @Override
    public Promise<D, F> done(DoneCallback<? super D> doneCallback) {
        synchronized (this) {
            if (isPending()) {
                mDoneCallbacks.add(doneCallback);
            } else if (isResolved()) {
                triggerDoneLocked(doneCallback, mResultResolved);
            }
        }

        return this;
    }

    @Override
    public Promise<D, F> always(AlwaysCallback<? super D, ? super F> alwaysCallback) {
        synchronized (this) {
            if (isPending()) {
                mAlwaysCallbacks.add(alwaysCallback);
            } else if (isResolved()) {
                triggerAlwaysLocked(alwaysCallback, 2, mResultResolved, null);
            } else if (isRejected()) {
                triggerAlwaysLocked(alwaysCallback, 1, null, mResultRejected);
            }
        }

        return this;
    }

    private void triggerAlwaysLocked(final AlwaysCallback<? super D, ? super F> callback,
            final int state, final D done, final F fail) {

        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                callback.onAlways(state, done, fail);
            }
        });
    }


    /**
     * Do not call this method unless implementing a new class similar to InterruptibleAsyncTask.
     *
     * @param fail The error object
     * @return Whether succeed
     */
    public boolean reject(F fail) {
        synchronized (this) {
            if (!isPending()) {
                return false;
            }

            mState = 1;
            // The error is stored before notifyAll so get can throw it.
            mResultRejected = fail;

            notifyAll();
            triggerFailLocked(fail);
            return true;
        }
    }

    private void triggerFailLocked(F fail) {
        synchronized (this) {
            for (FailCallback<? super F> next : mFailCallbacks) {
                triggerFailLocked(next, fail);
            }
            for (AlwaysCallback<? super D, ? super F> next : mAlwaysCallbacks) {
                triggerAlwaysLocked(next, 1, null, fail);
            }
            clearCallbacksLocked();
        }
    }

    private void triggerFailLocked(final FailCallback<? super F> failCallback, final F fail) {
        synchronized (this) {
            mExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    failCallback.onFail(fail);
                }
            });
        }
    }

    @Override
    public Promise<D, F> fail(FailCallback<? super F> failCallback) {
        synchronized (this) {
            if (isPending()) {
                mFailCallbacks.add(failCallback);
            } else if (isRejected()) {
                triggerFailLocked(failCallback, mResultRejected);
            }
        }

        return this;
    }

    /**
     * Method #waitSafely will setup the interruption signal if the waiting thread is interrupted,
     * so we don't have to consider restoring the interruption signal in method #get.
     * @see #waitSafely(boolean, long)
     */
    @Override
    public D get() throws F {
        synchronized (this) {
            try {
                // A timeout of -1 means wait with no limit. With interruptibly false, waitSafely
                // never throws, so this catch only satisfies the checked signature.
                waitSafely(false, -1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Restore the interrupted status.
                throw new IllegalStateException(e);
            }

            if (isRejected()) {
                throw mResultRejected;
            }

            return mResultResolved;
        }
    }

    /**
     * Method #waitSafely will setup the interruption signal if the waiting thread is interrupted,
     * so we don't have to consider restoring the interruption signal in method #get.
     * @see #waitSafely(boolean, long)
     */
    @Override
    public D get(long timeout, @NonNull TimeUnit unit) throws F, TimeoutException {
        try {
            return get(false, timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Restore the interrupted status.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public D getInterruptibly(long timeout, @NonNull TimeUnit unit)
            throws F, TimeoutException, InterruptedException {

        return get(true, timeout, unit);
    }

    /**
     * Method #waitSafely will setup the interruption signal if the waiting thread is interrupted,
     * so we don't have to consider restoring the interruption signal in this method.
     * @see #waitSafely(boolean, long)
     */
    private D get(boolean interruptibly, long timeout, @NonNull TimeUnit unit)
            throws F, InterruptedException, TimeoutException {

        if (unit == null) {
            throw new IllegalArgumentException("Argument unit is null.");
        }

        synchronized (this) {
            // A timeout of 0 or less waits forever. Example: 500 microseconds converts to 0
            // milliseconds, so the call waits with no limit.
            waitSafely(interruptibly, unit.toMillis(timeout));

            if (isRejected()) {
                throw mResultRejected;
            }

            // Still pending after the wait means the time ran out.
            if (isPending()) {
                throw new TimeoutException();
            }

            // Null when the promise was canceled.
            return mResultResolved;
        }
    }

    /**
     * When interruptibly == false and the promise is pending, if the current thread is interrupted,
     * this method will re-enter the waiting until the timeout elapses or the promise is no longer
     * pending.
     * @param interruptibly Whether interruptibly is enabled
     * @param timeout The maximum time to wait in milliseconds. No more than 0 means infinite wait.
     * @throws InterruptedException When interruptibly == true and the promise is pending and
     * this thread is interrupted.
     */
    private void waitSafely(boolean interruptibly, long timeout)
            throws InterruptedException {

        long startTime = System.currentTimeMillis();
        boolean interrupted = false;
        synchronized (this) {
            while (isPending()) {
                try {
                    if (timeout <= 0) {
                        wait();
                    } else {
                        // Recomputed on every pass, so wakeups do not extend the total wait.
                        // Example: with 1000 ms and a wakeup after 300 ms, the next wait is 700
                        // ms.
                        long deltaTime = System.currentTimeMillis() - startTime;
                        long waitTime = timeout - deltaTime;
                        if (waitTime > 0) {
                            wait(waitTime);
                        } else {
                            break;
                        }
                    }
                } catch (InterruptedException ie) {
                    // When not interruptible, the interruption is remembered and the loop waits
                    // again until the time runs out or the promise settles; the flag is restored
                    // after the loop.
                    if (interruptibly) {
                        Thread.currentThread().interrupt(); // Restore the interrupted status.
                        throw ie;
                    }
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt(); // Restore the interrupted status.
            }
        }
    }

    @Override
    public F getFail() {
        // Null unless the promise was rejected.
        synchronized (this) {
            return mResultRejected;
        }
    }

    // No-op cancelable used when no cancelable is given.
    private static final class DummyCancelable extends AbstractCancelable {

        @Override
        protected void doCancel() {
            // empty for default
        }
    }
}
