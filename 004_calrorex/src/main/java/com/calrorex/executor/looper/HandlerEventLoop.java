/*
 * Runs tasks on an Android HandlerThread that starts lazily on the first execute or schedule. The
 * state moves from IDLE to RUNNING when the thread starts, and from either of them to QUIT, after
 * which posts are refused with RejectedExecutionException. schedule wraps each task in a
 * ScheduledTask tracked in pendingTasks, so quit can pull the ones not yet run off the queue;
 * execute posts the runnable directly, and quit does not remove those. Quitting reposts a check
 * that stops the thread only once the handler has no messages with what 0 left.
 */
package com.calrorex.executor.looper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calrorex.executor.AbstractExecutor;
import com.calrorex.executor.Cancellable;
import com.calrorex.executor.Executor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandlerEventLoop extends AbstractExecutor {

    /**
     * The states only move forward, and postDelayed rejects anything at or above STATE_QUIT, so
     * the numeric order of these values matters.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_QUIT = 3;

    /**
     * The field is found by name, so renaming state makes this throw at construction.
     */
    private final AtomicIntegerFieldUpdater<HandlerEventLoop> stateUpdater =
            AtomicIntegerFieldUpdater.newUpdater(HandlerEventLoop.class, "state");
    /**
     * Started at most once, inside ensureStarted; its monitor is also the lock quit takes, so
     * starting and quitting never interleave.
     */
    private final HandlerThread thread;
    /**
     * Assigned in ensureStarted before the state becomes RUNNING, so any caller that has seen
     * RUNNING finds it set.
     */
    private volatile Handler handler;
    /**
     * Stays null until the first message posted by ensureStarted runs on the loop thread, so
     * isLoopThread answers false for every thread until then.
     */
    private volatile Thread loopThread;
    // Loop state; the updater looks this field up by name.
    private volatile int state = STATE_IDLE;
    /**
     * Guarded by its own monitor; holds ScheduledTasks that were posted but have neither run nor
     * been cancelled.
     */
    private final HashSet<ScheduledTask> pendingTasks = new HashSet<>();

    public HandlerEventLoop() {
        this(null);
    }

    public HandlerEventLoop(Executor parent) {
        super(parent);
        // Created but not started; ensureStarted starts it on first use.
        this.thread = new HandlerThread("EventLoop");
    }

    @Override
    public boolean isLoopThread(Thread thread) {
        return loopThread == thread;
    }

    @Override
    public void execute(Runnable runnable) {
        // A delay of zero queues the runnable behind the messages already due.
        postDelayed(runnable, 0L);
    }

    /**
     * The state is checked twice. The first check rejects cheaply after quit. The second runs
     * after ensureStarted, because a concurrent quit can move the loop from IDLE straight to QUIT
     * and leave it never started. A false return from Handler.postDelayed, which Android gives
     * when the looper is exiting, is turned into the same rejection. The delay is in milliseconds.
     */
    private void postDelayed(Runnable runnable, long delay) {
        if (state >= STATE_QUIT) {
            throw new RejectedExecutionException("event loop quit");
        }

        ensureStarted();

        if (state != STATE_RUNNING) {
            throw new RejectedExecutionException("event loop quit");
        }

        if (!handler.postDelayed(runnable, delay)) {
            throw new RejectedExecutionException("event loop quit");
        }
    }

    /**
     * Double-checked start: the unlocked read skips the lock once running, and the locked read
     * keeps two threads from both calling thread.start, which throws on a second call.
     */
    private void ensureStarted() {
        if (state != STATE_IDLE) {
            return;
        }

        synchronized (thread) {
            if (state != STATE_IDLE) {
                return;
            }

            thread.start();
            // getLooper blocks until the newly started thread has prepared its looper, so the
            // handler is bound to a live queue.
            handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loopThread = Thread.currentThread();
                }
            });
            // RUNNING is published only after the handler exists, which is what lets postDelayed
            // and cancel use the handler without further checks.
            stateUpdater.compareAndSet(HandlerEventLoop.this, STATE_IDLE, STATE_RUNNING);
        }
    }

    @Override
    public Cancellable schedule(Runnable runnable, long delay, TimeUnit unit) {
        // Registered in pendingTasks before posting, so a quit racing with this call still finds
        // the task and removes it.
        ScheduledTask scheduledTask = createTask(runnable);

        try {
            // The delay is converted to milliseconds; for example, 2 with SECONDS becomes 2000.
            postDelayed(scheduledTask, unit.toMillis(delay));
        } catch (RejectedExecutionException e) {
            // A rejected task never reached the queue, so it is dropped from tracking before the
            // exception is rethrown to the caller.
            synchronized (pendingTasks) {
                pendingTasks.remove(scheduledTask);
            }
            throw e;
        }

        return scheduledTask;
    }

    @Override
    public void quit() {
        synchronized (thread) {
            if (state == STATE_QUIT) {
                return;
            }

            // Never started: marking it QUIT is enough, because there is no thread to stop.
            if (stateUpdater.compareAndSet(HandlerEventLoop.this, STATE_IDLE, STATE_QUIT)) {
                return;
            }

            // Only a RUNNING loop passes this point; if the compare-and-set fails, the state
            // changed meanwhile and nothing more is done.
            if (!stateUpdater.compareAndSet(this, STATE_RUNNING, STATE_QUIT)) {
                return;
            }

            scheduleQuit();

            // Every tracked ScheduledTask is taken off the queue, so delayed work that has not run
            // yet is dropped instead of holding the thread open.
            synchronized (pendingTasks) {
                Iterator<ScheduledTask> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    ScheduledTask task = iterator.next();
                    handler.removeCallbacks(task);
                    iterator.remove();
                }
            }
        }
    }

    private boolean hasPendingMessages() {
        // Checks for messages whose what equals a new Message's default (0).
        return handler.hasMessages(new Message().what);
    }

    /**
     * Reposts itself while the handler still has messages with what 0, so the thread quits only
     * after those have run. Example: with two runnables from execute still queued, the check sees
     * them, reposts itself behind them, and on the next pass finds none and calls thread.quit.
     */
    private void scheduleQuit() {
        Runnable quitTester = new Runnable() {
            @Override
            public void run() {
                if (hasPendingMessages()) {
                    handler.post(this);
                    return;
                }

                thread.quit();
            }
        };
        handler.post(quitTester);
    }

    /**
     * Posted in place of the runnable, so a task leaves pendingTasks once it has run.
     */
    private class ScheduledTask implements Cancellable, Runnable {

        /**
         * The task to run once on the loop thread.
         */
        Runnable runnable;

        public ScheduledTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Untracked before running, so a quit that arrives during the run does not try to
            // remove it.
            synchronized (pendingTasks) {
                pendingTasks.remove(this);
            }
            runnable.run();
        }

        @Override
        public void cancel() {
            // If the task has already run, removeCallbacks finds nothing and the removal from the
            // set is a no-op, so a late cancel is harmless.
            handler.removeCallbacks(this);
            synchronized (pendingTasks) {
                pendingTasks.remove(this);
            }
        }
    }

    private ScheduledTask createTask(Runnable runnable) {
        ScheduledTask scheduledTask = new ScheduledTask(runnable);
        synchronized (pendingTasks) {
            pendingTasks.add(scheduledTask);
        }

        return scheduledTask;
    }
}
