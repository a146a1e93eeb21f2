/*
 * Tests AsyncTaskSeries, AsyncTaskParallel and InterruptibleProgressiveAsyncTask. The series and
 * parallel runs are built on a direct executor, so starting, settling and callbacks all happen
 * inline, and the shared log can be checked right after each call without waiting. Step tasks
 * write their start and cancel to that log. They either resolve as soon as they start or stay
 * pending until the test settles them. The interruptible task uses its default constructor, so its
 * callbacks are seen only after the main looper is idled.
 */
package com.calrorex.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Series and parallel runs with callbacks run directly on the settling thread; an interruptible
 * task with its defaults, posting to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskRunsTest {

    /**
     * Runs each runnable immediately on the calling thread, so nothing built with it needs looper
     * idling.
     */
    private static final Executor DIRECT = Runnable::run;

    /**
     * Every Step and the interruptible task append here. JUnit creates a new test object for each
     * method, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    /** Logs its start and cancel; resolves at start with its name unless manual. */
    private class Step extends AsyncTask<String, Exception> {
        /**
         * Used both as the log label and as the value resolved when the task is not manual.
         */
        final String name;
        /**
         * When true, onStart only logs, so the task stays pending until the test or its container
         * settles it.
         */
        final boolean manual;

        Step(String name, boolean manual) {
            // The task gets the same direct executor as its container, so its callbacks also run
            // inline.
            super(DIRECT);
            this.name = name;
            this.manual = manual;
        }

        @Override
        protected void onStart() {
            log.add("start " + name);
            if (!manual) {
                // Resolving inside onStart settles the task before start returns, so a series
                // moves on to its next task within the same call.
                resolve(name);
            }
        }

        @Override
        protected void onCancel() {
            log.add("cancel " + name);
        }
    }

    @Test
    public void seriesRunsTasksInOrder() throws Exception {
        AsyncTaskSeries<Exception> series = new AsyncTaskSeries<>(DIRECT);
        series.append(new Step("a", false));
        series.append(new Step("b", true));
        series.append(new Step("c", false));
        // a resolves on start, so b starts straight away. b is manual, so the chain stops there: c
        // has not started and the promise is still pending.
        assertTrue(series.start());

        assertEquals(List.of("start a", "start b"), log);
        assertTrue(series.promise().isPending());
        // Resolving the running task b starts c, which resolves on start and finishes the run. The
        // done list holds each result in order, and the series promise resolves with null.
        series.resolveRunningTask("b");
        assertEquals(List.of("start a", "start b", "start c"), log);
        assertEquals(List.of("a", "b", "c"), series.getDoneList());
        assertTrue(series.promise().isResolved());
        assertNull(series.promise().get());
        // the last task is settled already
        assertFalse(series.resolveRunningTask("c"));
    }

    @Test
    public void seriesFailsOnFirstFailure() {
        AsyncTaskSeries<Exception> series = new AsyncTaskSeries<>(DIRECT);
        series.append(new Step("a", false));
        series.append(new Step("b", true));
        series.append(new Step("c", false));
        series.start();
        Exception error = new Exception("b failed");
        // Rejecting b ends the series. c never starts, only a's result is in the done list, and
        // get rethrows this same exception instance.
        series.rejectRunningTask(error);

        assertEquals(List.of("start a", "start b"), log);
        assertEquals(List.of("a"), series.getDoneList());
        try {
            series.promise().get();
            fail();
        } catch (Exception e) {
            assertSame(error, e);
        }
    }

    @Test
    public void parallelSettlesOnceAllTasksSettle() {
        AsyncTaskParallel<Exception> parallel = new AsyncTaskParallel<>(DIRECT);
        Step a = new Step("a", true);
        Step b = new Step("b", true);
        parallel.put("a", a);
        parallel.put("b", b);
        parallel.put("c", new Step("c", false));
        List<String> progress = new ArrayList<>();
        // Each settled task produces one progress entry, keyed by its name from put, in the order
        // the tasks settle.
        parallel.promise().progress(e -> progress.add(e.getKey()));
        // c resolves during start, so it is the first progress entry; a and b stay pending.
        parallel.start();

        // Unlike a series, all three tasks start together.
        assertEquals(3, log.size());
        Exception error = new Exception("b failed");
        // b is rejected before a resolves, which gives the progress order c, b, a. The run stays
        // pending while a is unsettled.
        b.reject(error);
        assertTrue(parallel.promise().isPending());
        a.resolve("done a");

        assertTrue(parallel.promise().isResolved()); // a failed task does not reject the run
        assertEquals(List.of("c", "b", "a"), progress);
        // Each name maps to a holder of either that task's result or its failure.
        Map<String, AsyncTaskParallel.DoneOrFail<Object, Exception>> map =
                parallel.getDoneOrFailMap();
        assertEquals("done a", map.get("a").getDone());
        assertSame(error, map.get("b").getFail());
        // Cancel returns false once the run has already settled.
        assertFalse(parallel.cancel());
    }

    @Test
    public void cancelSettlesSeriesAndParallel() throws Exception {
        AsyncTaskSeries<Exception> series = new AsyncTaskSeries<>(DIRECT);
        series.append(new Step("s", true));
        series.append(new Step("t", false));
        series.start();
        // Cancelling while s is pending runs s's onCancel and never starts t. The promise ends
        // canceled, and the timed get returns null instead of throwing.
        assertTrue(series.cancel());
        assertTrue(series.promise().isCanceled());
        assertNull(series.promise().get(1, TimeUnit.SECONDS));

        AsyncTaskParallel<Exception> parallel = new AsyncTaskParallel<>(DIRECT);
        parallel.put("p", new Step("p", true));
        parallel.start();
        assertTrue(parallel.cancel());
        assertTrue(parallel.promise().isCanceled());
        assertNull(parallel.promise().get(1, TimeUnit.SECONDS));

        // t never appears, and each cancel follows its own start.
        assertEquals(List.of("start s", "cancel s", "start p", "cancel p"), log);
    }

    @Test
    public void interruptibleTaskReportsThenInterruptRejectsAndRunsOnCancelOnce() {
        // This task uses its default constructor, unlike Step, so its callbacks are posted to the
        // main looper.
        InterruptibleProgressiveAsyncTask<String, Exception, Integer> task =
                new InterruptibleProgressiveAsyncTask<>() {
                    @Override
                    protected void onStart() {
                        // The report happens while the task is pending, so 50 reaches the progress
                        // callback.
                        report(50);
                    }

                    @Override
                    protected void onCancel() {
                        log.add("cancel");
                    }
                };
        task.promise().progress(p -> log.add("progress " + p)).fail(f -> log.add("fail"));
        task.start();
        // Idling runs the posted start and progress callback before the first interrupt.
        shadowOf(Looper.getMainLooper()).idle();
        Exception reason = new Exception("stop");
        // The first interrupt rejects the promise with this reason. The second one, with another
        // reason, changes nothing: getFail keeps the first reason and onCancel is logged once.
        task.interrupt(reason);
        task.interrupt(new Exception("again"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isInterrupted());
        assertSame(reason, task.promise().getFail());
        // The fail callback is logged before onCancel.
        assertEquals(List.of("progress 50", "fail", "cancel"), log);
    }
}
