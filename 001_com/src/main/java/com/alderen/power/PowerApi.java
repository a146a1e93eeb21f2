/*
 * Powers the microphone array and the display backlight on or off, and sets or reads backlight
 * brightness, by writing text values into device nodes through Utils and parsing the text read
 * back. One shared instance is reached through get().
 */
package com.alderen.power;

import android.text.TextUtils;

/**
 * Describe:电源管理相关API
 */

public class PowerApi {

    /**
     * The instance is created when the JVM first initialises this nested class, which happens on
     * the first call to get().
     */
    private static class Holder {
        private static PowerApi instance = new PowerApi();
    }

    public static final PowerApi get() {
        return PowerApi.Holder.instance;
    }

    /**
     * 麦克风阵列上电
     */
    public boolean powerOnMicArray() {
        return Utils.writeDirect(Utils.node_mic_array_open, "1");
    }

    /**
     * 麦克风阵列下电
     */
    public boolean powerOffMicArray() {
        return Utils.writeDirect(Utils.node_mic_array_open, "0");
    }

    /**
     * 判断麦克风阵列是否上电
     */
    public boolean isMicArrayPowerOn() {
        String readStr = Utils.readFile2String(Utils.node_mic_array_open, "utf-8");
        // An empty read returns false. Otherwise the text must parse as an integer, or parseInt
        // throws NumberFormatException, and only the value 1 counts as on.
        return !TextUtils.isEmpty(readStr) && (Integer.parseInt(readStr) == 1);
    }

    /**
     * 显示屏上电
     */
    public boolean powerOnEyes() {
        return Utils.writeDirect(Utils.node_backlight_open, "1");
    }

    /**
     * 显示屏下电
     */
    public boolean powerOffEyes() {
        return Utils.writeDirect(Utils.node_backlight_open, "0");
    }

    /**
     * 判断显示屏是否上电
     */
    public boolean isEyesPowerOn() {
        String readStr = Utils.readFile2String(Utils.node_backlight_open, "utf-8");
        return !TextUtils.isEmpty(readStr) && (Integer.parseInt(readStr) == 1);
    }

    /**
     * 设置显示屏亮度
     *
     * @param light 亮度，范围 0-16
     */
    public void setEyesBrightness(int light) {
        // Both ends of the range are allowed, so 0 and 16 are written and 17 or -1 throws.
        if (light < 0 || light > 16) {
            throw new RuntimeException("the value illegal");
        }
        Utils.writeDirect(Utils.node_backlight, String.valueOf(light));
    }

    /**
     * 获取显示屏亮度
     *
     * @return 亮度值
     */
    public int getEyesBrightness() {
        String readStr = Utils.readFile2String(Utils.node_backlight, "utf-8");
        // A null, empty or non-numeric read makes Integer.valueOf throw NumberFormatException
        // rather than return a default.
        return Integer.valueOf(readStr);
    }
}
