/*
 * Polls a condition every 5 ms, running the main looper's pending tasks before each check so that
 * posted callbacks can make it true. The test fails after 5 seconds of wall-clock time.
 */
package com.calrorex.testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits, running the main looper meanwhile, until a condition holds (at most 5 s).
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time, which idling the looper does not advance.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs only the tasks that are due now; delayed tasks need the looper clock to be
            // advanced, as UnderstandTest does with idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting.");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption ends the test as a failure.
                throw new AssertionError(e);
            }
        }
    }
}
