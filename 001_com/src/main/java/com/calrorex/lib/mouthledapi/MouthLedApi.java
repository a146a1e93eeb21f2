/*
 * Exposes a process-wide mouth LED controller that forwards every ILedController call unchanged to
 * a MouthLedImpl. Callers share one lazily created instance, while the real work stays in the
 * implementation.
 */
package com.calrorex.lib.mouthledapi;

import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;

/**
 * mouth led controller
 */

public class MouthLedApi implements ILedController {

    /**
     * Created with the singleton and not reassigned anywhere, so all calls share one
     * implementation instance.
     */
    private ILedController ledController = new MouthLedImpl();

    private MouthLedApi() {
    }

    /**
     * The volatile field plus the second null check inside the lock make get() create the instance
     * once, even when several threads call it first at the same time.
     */
    private static volatile MouthLedApi mouthLedApi;

    private static Object lock = new Object();

    public static MouthLedApi get() {
        if (mouthLedApi == null) {
            synchronized (lock) {
                if (mouthLedApi == null) {
                    mouthLedApi = new MouthLedApi();
                }
            }
        }

        return mouthLedApi;

    }

    @Override
    public void turnOn(Priority priority, ResponseListener responseListener) {
        ledController.turnOn(priority, responseListener);
    }

    @Override
    public void turnOff(Priority priority, ResponseListener responseListener) {
        ledController.turnOff(priority, responseListener);
    }

    @Override
    public void startNormalModel(int color, int breathduration, Priority priority, ResponseListener responseListener) {
        ledController.startNormalModel(color, breathduration, priority, responseListener);
    }

    @Override
    public void startBreathModel(int color, int bduration, int breathduration, Priority priority, ResponseListener responseListener) {
        ledController.startBreathModel(color, bduration, breathduration, priority, responseListener);
    }

    @Override
    public void startBreathModel(int color, int breathduration, Priority priority, ResponseListener responseListener) {
        ledController.startBreathModel(color, breathduration, priority, responseListener);
    }
}
