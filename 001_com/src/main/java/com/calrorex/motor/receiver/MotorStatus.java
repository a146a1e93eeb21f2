/*
 * Immutable pair of a servo id and its raw status code, with named status constants. forNumber
 * folds unknown codes into Servo_UNKNOWN, and toString renders the pair as a Chinese message that
 * includes the id. Instances come from inside this package, for example from MotorStatusReceiver,
 * which builds one for each decoded ServoStatus.
 */
package com.calrorex.motor.receiver;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * 舵机的状态
 */
@Keep
public class MotorStatus {

    public final int motorId; //每个舵机对应的id
    /**
     * Stored exactly as received, not passed through forNumber, so it may hold a code outside the
     * constants. toString then reports it as unknown.
     */
    public final int status; //每个舵机的状态

    // 下面定义了舵机状态的一些常量
    public static final int Servo_UNKNOWN = -1;//未定义错误
    /**
     * Codes 2 and 3 have no constant, so forNumber and toString treat them as unknown.
     */
    public static final int Servo_Timeout = 1;//响应超时错误
    public static final int Servo_TemperatureLow = 4;//低温度保护
    public static final int Servo_TemperatureHigh = 5;//高温度保护
    public static final int Servo_VoltageLow = 6;//低电压保护
    public static final int Servo_VoltageHigh = 7;//高电压保护
    public static final int Servo_CurrentOver = 8;//过流保护
    public static final int Servo_TorqueOver = 9;//力矩保护
    public static final int Servo_FuseErr = 10;//熔丝位错误保护
    public static final int Servo_PwmErr = 11;//堵转保护
    public static final int Servo_HardErr = 12;//硬件错误

    @IntDef({Servo_UNKNOWN, Servo_Timeout, Servo_TemperatureLow, Servo_TemperatureHigh, Servo_VoltageLow,
            Servo_VoltageHigh, Servo_CurrentOver, Servo_TorqueOver, Servo_FuseErr, Servo_PwmErr,
            Servo_HardErr})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {

    }

    /**
     * Package-private: code outside com.calrorex.motor.receiver cannot create instances.
     */
    MotorStatus(int motorId, int status) {
        this.motorId = motorId;
        this.status = status;
    }

    /**
     * 把上面的状态转换为常量
     *
     * @param value 状态值
     * @return 对应的状态常量，未知时为 Servo_UNKNOWN
     */
    public static int forNumber(int value) {
        // Each listed code maps to itself, so the result equals value whenever value is known. For
        // example 9 returns Servo_TorqueOver (9), while 3 or -5 return Servo_UNKNOWN (-1).
        switch (value) {
            case 1:
                return Servo_Timeout;
            case 4:
                return Servo_TemperatureLow;
            case 5:
                return Servo_TemperatureHigh;
            case 6:
                return Servo_VoltageLow;
            case 7:
                return Servo_VoltageHigh;
            case 8:
                return Servo_CurrentOver;
            case 9:
                return Servo_TorqueOver;
            case 10:
                return Servo_FuseErr;
            case 11:
                return Servo_PwmErr;
            case 12:
                return Servo_HardErr;

            // Listing -1 changes nothing, since default returns the same constant.
            case Servo_UNKNOWN:
            default:
                return Servo_UNKNOWN;
        }
    }


    /**
     * 把状态信息转换为字符串
     *
     * @return 状态描述
     */

    @Override
    public String toString() {
        // Switches on the raw status. For motorId 3 and status 8 it returns the overcurrent
        // protection message with 3 in front. Locale.CHINESE fixes how %d is formatted whatever
        // the device locale.
        switch (status) {
            case 1:
                return String.format(Locale.CHINESE, "%d号舵机响应超时", motorId);
            case 4:
                return String.format(Locale.CHINESE, "%d号舵机低温度保护", motorId);
            case 5:
                return String.format(Locale.CHINESE, "%d号舵机高温保护", motorId);
            case 6:
                return String.format(Locale.CHINESE, "%d号舵机低电压保护", motorId);
            case 7:
                return String.format(Locale.CHINESE, "%d号舵机高电压保护", motorId);
            case 8:
                return String.format(Locale.CHINESE, "%d号舵机过流保护", motorId);
            case 9:
                return String.format(Locale.CHINESE, "%d号舵机力矩保护", motorId);
            case 10:
                return String.format(Locale.CHINESE, "%d号舵机熔丝位错保护", motorId);
            case 11:
                return String.format(Locale.CHINESE, "%d号舵机堵转保护", motorId);
            case 12:
                return String.format(Locale.CHINESE, "%d号舵机硬件出错", motorId);

            // Both -1 and any unlisted code, such as 2, give the unknown error message.
            case Servo_UNKNOWN:
            default:
                return String.format(Locale.CHINESE, "%d号舵机未知错误", motorId);
        }
    }
}
