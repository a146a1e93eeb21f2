/*
 * Maps numeric servo status codes to enum constants and to Chinese display text. forNumber turns a
 * raw code into a constant, and toString switches on the stored code to pick the label. Codes 2
 * and 3, and any code outside 0 to 12, become UNKNOWN, whose label is the unknown-error text.
 */
package com.calrorex.mini.motor;

import android.support.annotation.Keep;

@Keep
public enum MotorState {

    UNKNOWN(-1),
    OK(0),
    TIMEOUT(1),
    LOW_TEMPERATURE(4),
    HIGH_TEMPERATURE(5),
    LOW_VOLTAGE(6),
    OVER_VOLTAGE(7),
    OVER_ELECTRICITY(8),
    OVER_FORCE(9),
    FUSE_DISLOCATION(10),
    PLUGGING(11),
    HARDWARE_ERROR(12)
    ;

    /**
     * The numeric code each constant was built with. toString reads it, so UNKNOWN's -1 falls to
     * the default branch.
     */
    int state;

    MotorState(int state) {
        this.state = state;
    }

    /**
     * forNumber(5) returns HIGH_TEMPERATURE. forNumber(-1) also yields UNKNOWN, but through the
     * default branch, not by matching UNKNOWN's code.
     */
    public static MotorState forNumber(int state) {
        switch (state) {
            case 0:
                return OK;
            case 1:
                return TIMEOUT;
            case 4:
                return LOW_TEMPERATURE;
            case 5:
                return HIGH_TEMPERATURE;
            case 6:
                return LOW_VOLTAGE;
            case 7:
                return OVER_VOLTAGE;
            case 8:
                return OVER_ELECTRICITY;
            case 9:
                return OVER_FORCE;
            case 10:
                return FUSE_DISLOCATION;
            case 11:
                return PLUGGING;
            case 12:
                return HARDWARE_ERROR;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Overrides only the display text; name() still returns the constant identifier, such as
     * OVER_FORCE.
     */
    @Override
    public String toString() {
        switch (state) {
            case 0:
                return "正常";
            case 1:
                return "响应超时";
            case 4:
                return "低温保护";
            case 5:
                return "高温保护";
            case 6:
                return "低压保护";
            case 7:
                return "过压保护";
            case 8:
                return "过流保护";
            case 9:
                return "力矩保护";
            case 10:
                return "熔丝位错保护";
            case 11:
                return "堵转保护";
            case 12:
                return "硬件出错";
            default:
                return "未知错误";
        }
    }
}
