/*
 * Enumerates the hardware key codes for head tap, volume up and volume down press and release, and
 * power key down. Each constant holds its integer code, and get maps an integer back to its
 * constant.
 */
package com.calrorex.mini.sysevent.data;

public enum KeyCode {

    KEYCODE_HEAD(0x01),

    KEYCODE_VOLUME_UP_KEY_DOWN(0x02),

    KEYCODE_VOLUME_UP_KEY_UP(0x03),

    KEYCODE_VOLUME_DOWN_KEY_DOWN(0x04),

    KEYCODE_VOLUME_DOWN_KEY_UP(0x05),
    
    KEYCODE_POWER_KEY_DOWN(0x1a);
    
    
    int mCode;


    KeyCode(int code) {
        this.mCode = code;
    }

    /**
     * Switches over the same literals given to the constructors, so a new constant also needs a
     * case here. Any unlisted code, for example 0x06, returns null, so callers must check the
     * result before using it.
     */
    public static KeyCode get(int code) {
        switch (code) {
            case 0x01:
                return KEYCODE_HEAD;
            case 0x02:
                return KEYCODE_VOLUME_UP_KEY_DOWN;
            case 0x03:
                return KEYCODE_VOLUME_UP_KEY_UP;
            case 0x04:
                return KEYCODE_VOLUME_DOWN_KEY_DOWN;
            case 0x05:
                return KEYCODE_VOLUME_DOWN_KEY_UP;
            case 0x1a:
                return KEYCODE_POWER_KEY_DOWN;
            default:
                return null;
        }
    }

}
