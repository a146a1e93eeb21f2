/*
 * Names a skill by its name and package. The base class stores both and handles parceling, and
 * CREATOR rebuilds a SkillInfo from a Parcel through the protected constructor.
 */
package com.calrorex.master.skill;

import android.os.Parcel;

import com.calrorex.master.component.ComponentBaseInfo;

/**
 * A skill on the robot: its name and the package that holds it.
 */
public class SkillInfo extends ComponentBaseInfo {

    public SkillInfo(String name, String packageName) {
        super(name, packageName);
    }

    protected SkillInfo(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        // Prints e.g. SkillInfo{name=weather, package=com.example.weather}.
        return "SkillInfo{name=" + getName() + ", package=" + getPackageName() + '}';
    }

    public static final Creator<SkillInfo> CREATOR = new Creator<SkillInfo>() {
        @Override
        public SkillInfo createFromParcel(Parcel in) {
            return new SkillInfo(in);
        }

        @Override
        public SkillInfo[] newArray(int size) {
            return new SkillInfo[size];
        }
    };
}
