package com.calrorex.sys;

import java.lang.reflect.Method;

/**
 * Robot values cached in Android system properties. android.os.SystemProperties is not in the
 * public SDK, so it is reached by reflection, as in MotorApi.getMotorPower. An unset or empty
 * property, or a failed lookup, gives the default; the getters without a default give "".
 */
public final class SystemProperties {

    /** The same key as the mini SysIdReader. */
    static final String KEY_ROBOT_ID = "persist.mini.sid";
    static final String KEY_SUBSYSTEM_VERSION = "subsystem.mini.version";
    static final String KEY_FIRMWARE_VERSION = "firmware.mini.version";
    /** "1" when the MCU is powered. */
    static final String KEY_MCU_POWER = "mcu.mini.power";
    /** A decimal brightness, e.g. "12". */
    static final String KEY_BACKLIGHT_BRIGHTNESS = "backlight.mini.brightness";
    /** "1" when the backlight is on. */
    static final String KEY_BACKLIGHT_POWER = "backlight.mini.power";

    private SystemProperties() {
    }

    public static String getRobotId(String def) {
        return get(KEY_ROBOT_ID, def);
    }

    public static String getCacheSubsystemVersion(String def) {
        return get(KEY_SUBSYSTEM_VERSION, def);
    }

    public static String getFirmwareVersion(String def) {
        return get(KEY_FIRMWARE_VERSION, def);
    }

    public static String getMcuPower() {
        return get(KEY_MCU_POWER, "");
    }

    public static String getBacklightBrightness() {
        return get(KEY_BACKLIGHT_BRIGHTNESS, "");
    }

    public static String getBacklightPower() {
        return get(KEY_BACKLIGHT_POWER, "");
    }

    private static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static and itself returns def for an unset or empty property.
            String value = (String) get.invoke(null, key, def);
            return value == null ? def : value;
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
