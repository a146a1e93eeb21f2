/*
 * Planning mode paired with the integer it is exchanged as.
 */
package com.calrorex.motor;

/**
 * 0：直线规划模式， 1：曲线规划模式
 */
public enum RunMode {
    LINEAR(0),//0：直线规划模式
    CURVE(1);//1：曲线规划模式

    public int intValue;

    RunMode(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Maps 0 and 1 back to their constants. Any other number, for example 7, yields LINEAR instead
     * of failing.
     */
    public static RunMode valueOf(int intValue) {
        switch (intValue) {
            case 0:
                return LINEAR;
            case 1:
                return CURVE;
            default:
                return LINEAR;
        }
    }
}
