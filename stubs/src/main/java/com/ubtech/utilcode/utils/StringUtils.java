/*
 * Stand-in for StringUtils of the maker's outside utility library (com.ubtech.utilcode), which no
 * registry serves: only the call the SDK makes.
 */
package com.ubtech.utilcode.utils;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null-safe equality of the characters of a and b.
     */
    public static boolean isEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
