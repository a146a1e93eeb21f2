package com.calrorex.motor;

/**
 * 舵机传感器类型：电位器、霍尔开关
 */

public enum ServoSener {

    /**
     * No numeric code is attached, unlike RunMode; only the ordinal tells the two apart.
     */
    POTENTIOMETER, //电位器
    MAGNETIC;  //霍尔开关

}
