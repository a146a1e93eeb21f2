/*
 * Tests DefaultPromise, DefaultProgressivePromise, ProgressiveDeferredObject and
 * PromiseOperators.mapDone. Each test registers callbacks, settles or cancels a promise, then
 * idles the main looper so the posted callbacks run and record themselves in calls in order. The
 * tests check four things: a promise settles at most once, state and get follow the outcome,
 * cancellation skips done, fail and always, and mapDone carries results, errors and cancels
 * between two promises.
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

/**
 * Promises built with their default constructors, so every callback is posted to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class PromiseTest {

    /**
     * Every callback appends a label here, so order and absence can be checked with one list
     * comparison.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Adds done, fail and always callbacks that log to calls, then returns the same promise so it
     * can be wrapped inline. The always callback logs the numeric state.
     */
    private <P extends Promise<String, Exception>> P listen(P promise) {
        promise.done(d -> calls.add("done " + d))
                .fail(f -> calls.add("fail " + f.getMessage()))
                .always((state, d, f) -> calls.add("always " + state));
        return promise;
    }

    /**
     * Runs everything posted to the main looper so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resolvedReachesDoneAlwaysAndGet() throws Exception {
        DefaultPromise<String, Exception> promise = listen(new DefaultPromise<String, Exception>());
        // The first settle wins: resolve returns true, and the later reject returns false and is
        // ignored.
        assertTrue(promise.resolve("a"));
        assertFalse(promise.reject(new Exception("late")));
        assertTrue(calls.isEmpty()); // posted, not run inline
        idle();

        // done runs before always, and always reports state 2 for a resolved promise.
        assertEquals(List.of("done a", "always 2"), calls);
        assertEquals("a", promise.get());
        assertEquals(2, promise.state());
        promise.done(d -> calls.add("after " + d)); // a late callback still gets the result
        idle();
        assertEquals("after a", calls.get(2));
    }

    @Test
    public void rejectedReachesFailAlwaysAndGetThrows() throws Exception {
        DefaultPromise<String, Exception> promise = listen(new DefaultPromise<String, Exception>());
        Exception error = new Exception("boom");
        promise.reject(error);
        idle();

        // always reports state 1 for a rejected promise.
        assertEquals(List.of("fail boom", "always 1"), calls);
        assertSame(error, promise.getFail());
        try {
            promise.get();
            fail();
        } catch (Exception e) {
            assertSame(error, e);
        }
    }

    @Test
    public void cancelledRunsCancelableAndCancelledCallbacksOnly() throws Exception {
        boolean[] canceled = new boolean[1];
        // cancel acts on the cancelable given to the constructor; its doCancel sets the flag.
        DefaultPromise<String, Exception> promise = listen(new DefaultPromise<String, Exception>(
                new AbstractCancelable() {
                    @Override
                    protected void doCancel() {
                        canceled[0] = true;
                    }
                }));
        // Only the first cancel returns true, and after it resolve returns false too.
        assertTrue(promise.cancel());
        assertFalse(promise.cancel());
        assertFalse(promise.resolve("late"));
        idle();
        // No done, fail or always callback ran, and get returns null instead of throwing.
        assertTrue(calls.isEmpty());
        assertTrue(canceled[0]);
        assertTrue(promise.isCanceled());
        assertNull(promise.get());

        ProgressiveDeferredObject<String, Exception, Integer> deferred =
                listen(new ProgressiveDeferredObject<String, Exception, Integer>());
        // A cancelled callback runs whether it was added before or after cancel, in the order it
        // was registered.
        deferred.cancelled(() -> calls.add("cancelled"));
        deferred.cancel();
        deferred.cancelled(() -> calls.add("cancelled late"));
        idle();
        assertEquals(List.of("cancelled", "cancelled late"), calls);
    }

    @Test
    public void progressReachesProgressCallbacksWhilePending() {
        DefaultProgressivePromise<String, Exception, Integer> promise =
                new DefaultProgressivePromise<>();
        ProgressiveDeferredObject<String, Exception, Integer> deferred =
                new ProgressiveDeferredObject<>();
        promise.progress(p -> calls.add("p" + p));
        deferred.promise().progress(p -> calls.add("d" + p));

        // report returns true only while pending. After resolve or reject, reports 3 and 4 return
        // false and never reach the progress callbacks.
        assertTrue(promise.report(1));
        assertTrue(deferred.report(2));
        promise.resolve("x");
        deferred.reject(new Exception());
        assertFalse(promise.report(3));
        assertFalse(deferred.report(4));
        idle();
        assertEquals(List.of("p1", "d2"), calls);
    }

    @Test
    public void mapDoneMapsResultAndError() throws Exception {
        DefaultPromise<String, Exception> source = new DefaultPromise<>();
        // The mapped promise resolves with the function applied to the source result: "four"
        // becomes 4.
        Promise<Integer, Exception> mapped = PromiseOperators.mapDone(source, String::length);
        source.resolve("four");
        idle();
        assertEquals(Integer.valueOf(4), mapped.get());

        source = new DefaultPromise<>();
        // If the function throws, the mapped promise is rejected with the thrown exception.
        mapped = PromiseOperators.mapDone(source, s -> {
            throw new Exception("bad " + s);
        });
        source.resolve("x");
        idle();
        assertEquals("bad x", mapped.getFail().getMessage());

        source = new DefaultPromise<>();
        Exception error = new Exception("src");
        mapped = PromiseOperators.mapDone(source, String::length);
        // A rejected source passes this same exception instance to the mapped promise.
        source.reject(error);
        idle();
        assertSame(error, mapped.getFail());

        source = new DefaultPromise<>();
        mapped = PromiseOperators.mapDone(source, String::length);
        // Cancelling the mapped promise also cancels its source.
        assertTrue(mapped.cancel());
        idle();
        assertTrue(source.isCanceled());

        ProgressiveDeferredObject<String, Exception, Integer> deferred =
                new ProgressiveDeferredObject<>();
        mapped = PromiseOperators.mapDone(deferred, String::length);
        // The link runs the other way too: cancelling the source, here a
        // ProgressiveDeferredObject, cancels the mapped promise.
        assertTrue(deferred.cancel());
        idle();
        assertTrue(mapped.isCanceled());
    }
}
