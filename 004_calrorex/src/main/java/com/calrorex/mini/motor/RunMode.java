/*
 * The two servo movement modes and their numeric values. forNumber and toString both fall back to
 * LINEAR and its constant-speed label for any unknown value, so neither ever returns null.
 */
package com.calrorex.mini.motor;

import android.support.annotation.Keep;

@Keep
public enum RunMode {

    LINEAR(0),    //0表示直线模式
    CURVE(1);    //1 表示曲线模式

    /**
     * Holds 0 or 1, and toString switches on it to choose the label.
     */
    public int intValue;

    RunMode(int intValue) {
        this.intValue = intValue;
    }

    public static RunMode forNumber(int state) {
        switch (state) {
            case 0:
                return LINEAR;
            case 1:
                return CURVE;
            default:
                return LINEAR;
        }
    }

    @Override
    public String toString() {
        switch (intValue) {
            case 0:
                return "匀速移动";
            case 1:
                return "变速移动";
            default:
                return "匀速移动";
        }
    }

}
