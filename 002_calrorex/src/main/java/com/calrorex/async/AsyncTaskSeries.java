/*
 * Runs a list of async tasks one after another and settles one combined promise. start launches
 * the first task. A single done callback stores each result in mDoneList, then attaches itself to
 * the next task and starts it, so tasks run in append order. The first failure rejects the series
 * and stops the chain; the last success resolves it with null. mTaskIndex is shared by the
 * callbacks, cancel and the running-task helpers, and points one past the most recently started
 * task.
 */
package com.calrorex.async;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class AsyncTaskSeries<F extends Throwable> {

    private boolean mPending = true;
    private volatile boolean mStarted;
    private volatile boolean mCanceled;

    private final LinkedList<AsyncTask<?, ? extends F>> mTasks = new LinkedList<>();
    private int mTaskIndex;

    private final LinkedList<Object> mDoneList = new LinkedList<>();
    private List<Object> mUnmodifiableDoneList;

    private final BasePromise<Void, F> mPromise;
    private final TheFailCallback mFailCallback = new TheFailCallback();

    public AsyncTaskSeries(Executor executor) {
        mPromise = new BasePromise<>(executor, new TaskCancelable());
    }

    public AsyncTaskSeries(Handler handler) {
        mPromise = new BasePromise<>(handler, new TaskCancelable());
    }

    public AsyncTaskSeries() {
        this(new Handler(Looper.getMainLooper()));
    }

    public void append(AsyncTask<?, ? extends F> task) {
        if (mStarted) {
            throw new IllegalStateException("Async task series already started.");
        }

        synchronized (this) {
            mTasks.add(task);
        }
    }

    public int getTaskCount() {
        synchronized (this) {
            return mTasks.size();
        }
    }

    /**
     * Only support AsyncTask of BaseProgressivePromise and it's subclass
     *
     * @param done The result of the running task
     * @return Whether succeed
     */
    public <D> boolean resolveRunningTask(D done) {
        synchronized (this) {
            if (!mStarted) {
                return false;
            }

            // Example: once the second task has started, mTaskIndex is 2, so this targets index 1;
            // if that task has already settled, its resolve returns false.
            int runningTaskIndex = mTaskIndex - 1;
            if (runningTaskIndex >= mTasks.size()) {
                return false;
            }

            // Unchecked cast: the caller must pass a value of the running task's done type.
            AsyncTask<D, ? extends F> runningTask =
                    (AsyncTask<D, ? extends F>) mTasks.get(runningTaskIndex);
            return runningTask.resolve(done);
        }
    }

    /**
     * Only support AsyncTask of BaseProgressivePromise and it's subclass
     *
     * @param fail The error of the running task
     * @return Whether succeed
     */
    public <TF extends F> boolean rejectRunningTask(TF fail) {
        synchronized (this) {
            if (!mStarted) {
                return false;
            }

            int runningTaskIndex = mTaskIndex - 1;
            if (runningTaskIndex >= mTasks.size()) {
                return false;
            }

            AsyncTask<?, TF> runningTask =
                    (AsyncTask<?, TF>) mTasks.get(runningTaskIndex);
            return runningTask.reject(fail);
        }
    }

    public boolean start() {
        synchronized (this) {
            if (mStarted) {
                return false;
            }
            if (mTasks.isEmpty()) {
                throw new IllegalStateException("No task appended.");
            }

            mStarted = true;
            AsyncTask<?, ? extends F> first = mTasks.get(mTaskIndex++);
            first.promise().done(new DoneCallback<Object>() {

                @Override
                public void onDone(Object done) {
                    // Runs on the finished task's executor; the series lock orders it against
                    // cancel and the running-task helpers.
                    synchronized (AsyncTaskSeries.this) {
                        // A result arriving after cancel is dropped, and no further task starts.
                        if (mCanceled) {
                            return;
                        }

                        mDoneList.add(done);
                        mUnmodifiableDoneList = null;

                        // Example with three tasks: the third result arrives with mTaskIndex at 3,
                        // so 3 >= 3 resolves the series.
                        if (mTaskIndex >= mTasks.size()) {
                            mPending = false;
                            mPromise.resolve(null);
                            return;
                        }

                        AsyncTask<?, ? extends F> followTask = mTasks.get(mTaskIndex++);
                        // this reuses the same anonymous callback, so each step attaches the next
                        // one; callbacks go on before start so a fast task is not missed.
                        followTask.promise().done(this).fail(mFailCallback);
                        followTask.start();
                    }
                }

            }).fail(mFailCallback);

            first.start();
            return true;
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public List<Object> getDoneList() {
        synchronized (this) {
            if (mUnmodifiableDoneList != null) {
                return mUnmodifiableDoneList;
            }

            mUnmodifiableDoneList = Collections.unmodifiableList(mDoneList);
            return mUnmodifiableDoneList;
        }
    }

    public boolean cancel() {
        synchronized (this) {
            if (!mPending || !mStarted) {
                return false;
            }
            mPending = false;
            mCanceled = true;

            // Only the latest started task is canceled; earlier ones have finished and later ones
            // never started.
            mTasks.get(mTaskIndex - 1).cancel();
            // Its TaskCancelable calls this method again on the executor, and that call returns
            // false because mPending is already cleared.
            mPromise.cancel();
            return true;
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public Promise<Void, F> promise() {
        return mPromise;
    }

    private class TheFailCallback implements FailCallback<F> {

        @Override
        public void onFail(F fail) {
            synchronized (AsyncTaskSeries.this) {
                // Clearing mPending makes later cancel calls return false; the failing task adds
                // nothing to mDoneList.
                mPending = false;
                mPromise.reject(fail);
            }
        }
    }

    private final class TaskCancelable extends AbstractCancelable {

        @Override
        protected void doCancel() {
            // Reached when promise().cancel() is used directly; the promise is already canceled,
            // so the mPromise.cancel() inside cancel returns false.
            AsyncTaskSeries.this.cancel();
        }
    }
}
