package com.calrorex.mini.motor;

import android.support.annotation.Keep;

/**
 * Angle read from one motor; it mirrors the proto Motion.MotorAngle that the motor service returns.
 */
@Keep
public class MotorAngle {

    private final int id;
    private final int angle;

    public MotorAngle(int id, int angle) {
        this.id = id;
        this.angle = angle;
    }

    /**
     * 获取舵机Id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取舵机角度
     */
    public int getAngle() {
        return angle;
    }
}
