/*
 * Reads and writes values in the app-private SharedPreferences file "speech". Every call fetches
 * the file again through the Context it is given.
 */
package com.calrorex.speech;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 语音理解的本地存储（SharedPreferences 文件 "speech"）。
 */
public class SPUtils {

    private static final String FILE_NAME = "speech";

    private SPUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /**
     * Stores a String, Long, Integer, Boolean or Float as its own type, anything else as its
     * toString.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, including String and null, is stored through String.valueOf. So null
            // becomes the string "null", and a Double is stored as text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failure.
        editor.apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
