/*
 * Runs a keyed set of async tasks at the same time and settles one combined promise once every
 * task has a result. Tasks are added with put before start. start hooks done and fail callbacks
 * onto each task's promise and then starts that task. Each result is stored under its key,
 * reported as a key/result progress entry, and counted. Cancelling this object or its promise
 * cancels every task, and mPending lets that happen only once.
 */
package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class AsyncTaskParallel<F extends Throwable> {

    /**
     * Cleared when the last result arrives or on cancel, so cancel does nothing after either.
     */
    private boolean mPending = true;
    private volatile boolean mStarted;
    private volatile boolean mCanceled;

    private final HashMap<String, AsyncTask<?, ? extends F>> mTasks = new HashMap<>();
    private final HashMap<String, DoneOrFail<Object, F>> mDoneOrFails = new HashMap<>();
    /**
     * Cached read-only view returned by getDoneOrFailMap; set back to null whenever a new result
     * is stored.
     */
    private Map<String, DoneOrFail<Object, F>>  mUnmodifiableDoneOrFails;

    private final BaseProgressivePromise<Void, F,
            Map.Entry<String, DoneOrFail<Object, F>>> mPromise;

    public AsyncTaskParallel(Executor executor) {
        mPromise = new BaseProgressivePromise<>(executor, new TaskCancelable());
    }

    public AsyncTaskParallel(Handler handler) {
        mPromise = new BaseProgressivePromise<>(handler, new TaskCancelable());
    }

    public AsyncTaskParallel() {
        this(new Handler(Looper.getMainLooper()));
    }

    public void put(String key, AsyncTask<?, ? extends F> task) {
        if (mStarted) {
            throw new IllegalStateException("Async task parallel already started.");
        }

        synchronized (this) {
            if (mTasks.put(key, task) != null) {
                throw new IllegalStateException("Task with the key already putted.");
            }
        }
    }

    public boolean start() {
        synchronized (this) {
            if (mStarted) {
                return false;
            }
            if (mTasks.isEmpty()) {
                throw new IllegalStateException("No task putted.");
            }

            mStarted = true;

            // HashMap order, so tasks start in no defined order; callbacks go on before each start
            // so a task that settles at once still reports.
            for (final Map.Entry<String, AsyncTask<?, ? extends F>> entry : mTasks.entrySet()) {
                entry.getValue().promise().done(new DoneCallback<Object>() {

                    @Override
                    public void onDone(Object done) {
                        processTaskResult(entry.getKey(), done, null, true);
                    }

                }).fail(new FailCallback<F>() {

                    @Override
                    public void onFail(F fail) {
                        processTaskResult(entry.getKey(), null, fail, false);
                    }
                });

                entry.getValue().start();
            }

            return true;
        }
    }

    /**
     * doneAvailable picks the slot to fill, because a task may resolve with null and the done
     * value alone cannot show which case happened.
     */
    private void processTaskResult(String key, Object done, F fail, boolean doneAvailable) {
        synchronized (this) {
            DoneOrFail<Object, F> doneOrFail = new DoneOrFail<>();
            if (doneAvailable) {
                doneOrFail.done = done;
            } else {
                doneOrFail.fail = fail;
            }
            mUnmodifiableDoneOrFails = null;
            mDoneOrFails.put(key, doneOrFail);

            // Reported before resolving, because report does nothing once the promise is no longer
            // pending; resolving first would drop the last entry.
            mPromise.report(new AbstractMap.SimpleEntry<>(key, doneOrFail));
            // Failures count as results too: with three tasks, the third result of either kind
            // makes 3 >= 3 and resolves with null, so a failing task does not reject the combined
            // promise here.
            if (mDoneOrFails.size() >= mTasks.size()) {
                mPending = false;
                mPromise.resolve(null);
            }
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public int getTaskCount() {
        synchronized (this) {
            return mTasks.size();
        }
    }

    public static class DoneOrFail<D, F> {

        private D done;
        private F fail;

        private DoneOrFail() {
            // empty
        }

        /**
         * A task resolved with null leaves both fields null, so its entry is neither done nor
         * fail.
         */
        public boolean isDone() {
            return done != null;
        }

        public D getDone() {
            return done;
        }

        public boolean isFail() {
            return fail != null;
        }

        public F getFail() {
            return fail;
        }

        @Override
        public String toString() {
            return "DoneOrFail{" +
                    "done=" + done +
                    ", fail=" + fail +
                    '}';
        }
    }

    public Map<String, DoneOrFail<Object, F>> getDoneOrFailMap() {
        synchronized (this) {
            if (mUnmodifiableDoneOrFails != null) {
                return mUnmodifiableDoneOrFails;
            }

            mUnmodifiableDoneOrFails = Collections.unmodifiableMap(mDoneOrFails);
            return mUnmodifiableDoneOrFails;
        }
    }

    public boolean cancel() {
        synchronized (this) {
            // Returns false if not yet started, already complete or already canceled.
            if (!mPending || !mStarted) {
                return false;
            }
            mPending = false;
            mCanceled = true;

            for (AsyncTask<?, ? extends F> task : mTasks.values()) {
                task.cancel();
            }
            // BasePromise.cancel posts TaskCancelable to the executor, which calls this method
            // again; that call returns false because mPending is already cleared.
            mPromise.cancel();

            return true;
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public ProgressivePromise<Void, F,
            Map.Entry<String, DoneOrFail<Object, F>>> promise() {

        return mPromise;
    }

    private final class TaskCancelable extends AbstractCancelable {

        @Override
        protected void doCancel() {
            // Reached when promise().cancel() is called from outside: the promise is already
            // canceled, so this cancels the tasks and the inner mPromise.cancel() returns false.
            AsyncTaskParallel.this.cancel();
        }
    }
}
