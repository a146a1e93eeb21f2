/*
 * Holds one servo's settings (id, name, upper and lower angle limits, angle offset, firmware
 * version and reset angle) and carries them across Android Parcel boundaries. The no-argument
 * constructor and the fields are package-private, so only code in this package can fill an
 * instance; other callers read it through the getters. The Parcel constructor and writeToParcel
 * must handle the fields in the same order, and the platform rebuilds instances through CREATOR.
 */
package com.calrorex.mini.motor;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class MotorInfo implements Parcelable {

    /**
     * An instance made with the no-argument constructor keeps id 1 unless same-package code
     * assigns another value.
     */
    int id = 1;
    String name;
    int upperLimitAngle;
    int lowerLimitAngle;
    int offsetAngle;
    String firmwareVersion;
    int resetAngle;

    MotorInfo() {
    }

    /**
     * 获取舵机Id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取舵机名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取舵机上限
     */
    public int getUpperLimitAngle() {
        return upperLimitAngle;
    }

    /**
     * 获取舵机下限
     */
    public int getLowerLimitAngle() {
        return lowerLimitAngle;
    }

    /**
     * 获取角度偏移量
     */
    public int getOffsetAngle() {
        return offsetAngle;
    }

    /**
     * 获取舵机固件版本
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * 获取舵机复位角度
     */
    public int getResetAngle() {
        return resetAngle;

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, three ints,
     * string, int. Reordering one side without the other shifts every later value.
     */
    protected MotorInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        upperLimitAngle = in.readInt();
        lowerLimitAngle = in.readInt();
        offsetAngle = in.readInt();
        firmwareVersion = in.readString();
        resetAngle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(upperLimitAngle);
        dest.writeInt(lowerLimitAngle);
        dest.writeInt(offsetAngle);
        dest.writeString(firmwareVersion);
        dest.writeInt(resetAngle);
    }

    /**
     * Parcel readers use this to rebuild instances; newArray only allocates, so its elements start
     * as null.
     */
    public static final Creator<MotorInfo> CREATOR = new Creator<MotorInfo>() {
        @Override
        public MotorInfo createFromParcel(Parcel source) {
            return new MotorInfo(source);
        }

        @Override
        public MotorInfo[] newArray(int size) {
            return new MotorInfo[size];
        }
    };

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // String.format prints a null name or firmwareVersion as "null" rather than failing.
        return String.format("id : %d, name : %s, upperLimitAngle : %d, lowerLimitAngle : %d, offsetAngle : %d ,firmwareVersion : %s, resetAngle: %d",
                id, name, upperLimitAngle, lowerLimitAngle, offsetAngle, firmwareVersion, resetAngle);
    }
}
