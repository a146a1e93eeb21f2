/*
 * Stand-in for LogUtils of the maker's outside utility library (com.ubtech.utilcode), which no
 * registry serves: only the calls the SDK makes, written to android.util.Log.
 */
package com.ubtech.utilcode.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
