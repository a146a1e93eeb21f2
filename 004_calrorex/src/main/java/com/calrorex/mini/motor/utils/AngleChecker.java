/*
 * Validates and clamps servo angles against a fixed table of lower and upper limits for servo ids
 * 1 to 14. The two getters compute the table index and reject any other id with
 * IllegalArgumentException. isSupportedAngle and limitAngle build on the getters, and both let
 * angle 250 through unchanged.
 */
package com.calrorex.mini.motor.utils;

import android.support.annotation.Keep;

@Keep
public final class AngleChecker {

    // 每个舵机的下限、上限，按舵机 id 1 到 14 排列
    private static final int[] ANGLES = {

            0, 240, // 1
            70, 170, // 2
            0, 240, // 3
            70, 170, // 4
            20, 220, // 5
            20, 220, // 6
            70, 132, // 7
            20, 220, // 8
            20, 220, // 9
            70, 132, // 10
            110, 130, // 11
            110, 130, // 12
            70, 170, // 13
            70, 170, // 14
    };

    /**
     * 通过 motorId 从表中查找角度，判断是否是可用角度
     * @param motorId 舵机id
     * @param angle 角度
     * @return true：该值在可用范围内，false:不在可用范围内
     */
    public static boolean isSupportedAngle(int motorId, int angle) {
        if (motorId > 14 || motorId < 1) {
            throw new IllegalArgumentException("illegal motor id.");
        }
        // 250 不受上下限约束
        if (angle == 250) {
            return true;
        }
        // Both bounds are inclusive: isSupportedAngle(7, 132) is true, while isSupportedAngle(7,
        // 133) is false.
        return angle <= getUpperLimitAngle(motorId) && angle >= getLowerLimitAngle(motorId);
    }

    /**
     * 限制非法角度，在可用范围内
     * @param motorId 舵机id
     * @param angle 角度
     */
    public static int limitAngle(int motorId, int angle) {
        // This check runs before any id check, so limitAngle(99, 250) returns 250 without
        // throwing. Any other angle with a bad id throws from the getters.
        if(angle == 250) {
            return angle;
        }
        // Clamps to the nearer bound. limitAngle(7, 140) returns 132, and limitAngle(11, 100)
        // returns 110.
        if(angle < getLowerLimitAngle(motorId)) {
            return getLowerLimitAngle(motorId);
        } else if(angle > getUpperLimitAngle(motorId)) {
            return getUpperLimitAngle(motorId);
        }
        return angle;
    }

    /**
     * 获取舵机上限
     * @param motorId 舵机id
     */
    public static int getUpperLimitAngle(int motorId) {
        if (motorId > 14 || motorId < 1) {
            throw new IllegalArgumentException("illegal motor id.");
        }
        // Each pair stores the lower limit first, so the upper limit for id n sits at index 2n-1.
        // For id 7 that is index 13, which holds 132.
        return ANGLES[(motorId - 1) * 2 + 1];
    }

    /**
     * 获取舵机下限
     * @param motorId 舵机id
     */
    public static int getLowerLimitAngle(int motorId) {
        if (motorId > 14 || motorId < 1) {
            throw new IllegalArgumentException("illegal motor id.");
        }
        // The lower limit for id n sits at index 2n-2. For id 1 that is index 0, which holds 0.
        return ANGLES[(motorId - 1) * 2];
    }

}
