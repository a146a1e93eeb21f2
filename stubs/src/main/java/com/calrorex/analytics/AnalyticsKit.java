package com.calrorex.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the maker's analytics library (the UBT_ROSE statistics platform that
 * eventstatistics' StatisticsKit and UbtEvent hand their events to), which no registry serves.
 * Analytics services are not rebuilt: each event is written to android.util.Log under the tag
 * "AnalyticsKit" and goes no further.
 */
public final class AnalyticsKit {

    private static final String TAG = "AnalyticsKit";

    private AnalyticsKit() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }

    public static void recordEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void recordEvent(String event, long duration) {
        Log.i(TAG, "event " + event + " duration " + duration);
    }

    public static void recordEvent(String event, Map<String, String> bag) {
        Log.i(TAG, "event " + event + " " + bag);
    }

    public static void recordEvent(String event, long duration, Map<String, String> bag) {
        Log.i(TAG, "event " + event + " duration " + duration + " " + bag);
    }
}
