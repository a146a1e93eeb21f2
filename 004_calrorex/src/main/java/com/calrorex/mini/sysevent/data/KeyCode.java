/*
 * Lists the key sources carried in touch events, tags each with its numeric code, and converts a
 * raw code back to a constant.
 */
package com.calrorex.mini.sysevent.data;

import android.support.annotation.Keep;

@Keep
public enum KeyCode {
    KEYCODE_HEAD(1),
    KEYCODE_VOLUME_UP_KEY_DOWN(2),
    KEYCODE_VOLUME_UP_KEY_UP(3),
    KEYCODE_VOLUME_DOWN_KEY_DOWN(4),
    KEYCODE_VOLUME_DOWN_KEY_UP(5),
    KEYCODE_POWER_KEY_DOWN(26);

    int mCode;

    KeyCode(int code) {
        this.mCode = code;
    }

    /**
     * 根据code得到枚举
     */
    public static KeyCode get(int code) {
        // The switch does not read mCode; it repeats each code, so a new constant needs a matching
        // case here. An unknown code such as 6 returns null.
        switch (code) {
            case 1: return KEYCODE_HEAD;
            case 2: return KEYCODE_VOLUME_UP_KEY_DOWN;
            case 3: return KEYCODE_VOLUME_UP_KEY_UP;
            case 4: return KEYCODE_VOLUME_DOWN_KEY_DOWN;
            case 5: return KEYCODE_VOLUME_DOWN_KEY_UP;
            case 26: return KEYCODE_POWER_KEY_DOWN;
            default: return null;
        }
    }

}
