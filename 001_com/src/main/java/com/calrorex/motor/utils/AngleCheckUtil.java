/*
 * Checks and clamps motor angles against per-motor limits, and names a body part for a motor id.
 * Limits come from a motor list fetched from MotorApi. That list is cached in a static field and
 * fetched again on later use while it is still null. Each limit lookup scans the list for the
 * first motor with a matching id, and getBodyPart picks a Chinese, Korean or English label from
 * the default locale.
 */
package com.calrorex.motor.utils;

import com.calrorex.motion.protos.Motion;
import com.calrorex.motor.MotorApi;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class AngleCheckUtil {
    private static List<Motion.Motor> motors;

    static {
        // The motor list is read when the class is first loaded; motors() reads it again while
        // it could not be read (null).
        motors = MotorApi.get().getMotorList();
    }

    /**
     * Returns an empty list while MotorApi still gives null, so callers can loop without a null
     * check; every limit lookup then yields -1.
     */
    private static List<Motion.Motor> motors() {
        if (motors == null) {
            motors = MotorApi.get().getMotorList();
        }
        return motors == null ? Collections.<Motion.Motor>emptyList() : motors;
    }

    /**
     * 250 passes for any motor; otherwise the angle must lie in the inclusive range. For an
     * unknown id both limits are -1, so only -1 and 250 pass.
     */
    public static boolean isSupportedAngle(int id, int angle) {
        return angle == 250 || (angle <= getUpperLimitAngle(id) && angle >= getLowerLimitAngle(id));
    }

    /**
     * With limits 0 and 180, 200 becomes 180, -5 becomes 0, and 250 is returned unchanged. A
     * clamped result fetches its limit again, so the list is scanned two or three times.
     */
    public static int limitAngle(int motorId, int angle) {
        if (angle == 250) {
            return angle;
        } else if (angle < getLowerLimitAngle(motorId)) {
            return getLowerLimitAngle(motorId);
        } else if (angle > getUpperLimitAngle(motorId)) {
            return getUpperLimitAngle(motorId);
        } else {
            return angle;
        }
    }

    /**
     * Returns -1 when no motor matches, and the lower limit does the same.
     */
    public static int getUpperLimitAngle(int motorId) {
        for (Motion.Motor motor : motors()) {
            if (motor.getId() == motorId) {
                return motor.getUpperLimitAngle();
            }
        }

        return -1;
    }

    public static int getLowerLimitAngle(int motorId) {
        for (Motion.Motor motor : motors()) {
            if (motor.getId() == motorId) {
                return motor.getLowerLimitAngle();
            }
        }

        return -1;
    }

    public static String getBodyPart(int id) {
        boolean isZh = isChinese();
        boolean isKo = isKo();
        switch (id) {
            case 3:
                return isZh ? "左肩膀" : isKo ? "왼쪽 어깨" : "left shoulder";
            case 1:
                return isZh ? "右肩膀" : isKo ? "오른쪽 어깨" : "right shoulder";
            case 4:
                return isZh ? "左手臂" : isKo ? "왼팔" : "left arm";
            case 2:
                return isZh ? "右手臂" : isKo ? "오른팔" : "right arm";
            case 8:
                return isZh ? "左大腿" : isKo ? "왼쪽 허벅지" : "left thigh";
            case 5:
                return isZh ? "右大腿" : isKo ? "오른쪽 허벅지" : "right thigh";
            case 9:
                return isZh ? "左脚踝" : isKo ? "왼쪽 복사뼈" : "left ankle";
            case 6:
                return isZh ? "右脚踝" : isKo ? "오른쪽 복사뼈" : "right ankle";
            case 10:
                return isZh ? "左脚掌" : isKo ? "왼발" : "left sole";
            case 7:
                return isZh ? "右脚掌" : isKo ? "오른쪽 발바닥" : "right sole";
            case 11:
                return isZh ? "脑袋" : isKo ? "머리" : "head";
            case 12:
                return isZh ? "下巴" : isKo ? "턱턱" : "chin";
            case 13:
                return isZh ? "脖子" : isKo ? "목" : "neck";
            case 14:
                return isZh ? "腰" : isKo ? "허리" : "waist";
            // Unknown ids get this same English text in every locale.
            default:
                return "invalid part id";
        }
    }

    /**
     * Substring match on the default locale's language, read on each call so a locale change takes
     * effect.
     */
    private static boolean isChinese() {
        return Locale.getDefault().getLanguage().contains("zh");
    }

    private static boolean isKo() {
        return Locale.getDefault().getLanguage().contains("ko");
    }
}
