/*
 * Wraps a list of SkillInfo so that it can be sent as one Parcelable. writeToParcel writes the
 * list as a typed list, and the Parcel constructor reads it back with SkillInfo.CREATOR.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The skills the master answers for "/master/skill/started".
 */
public class SkillInfoList implements Parcelable {

    private final List<SkillInfo> skillInfoList;

    public SkillInfoList(List<SkillInfo> skillInfoList) {
        // Copies the given list, so later changes to the caller's list do not show here. A null
        // argument throws NullPointerException.
        this.skillInfoList = new ArrayList<>(skillInfoList);
    }

    protected SkillInfoList(Parcel in) {
        skillInfoList = in.createTypedArrayList(SkillInfo.CREATOR);
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this object.
     */
    public List<SkillInfo> getSkillInfoList() {
        return skillInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(skillInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkillInfoList> CREATOR = new Creator<SkillInfoList>() {
        @Override
        public SkillInfoList createFromParcel(Parcel in) {
            return new SkillInfoList(in);
        }

        @Override
        public SkillInfoList[] newArray(int size) {
            return new SkillInfoList[size];
        }
    };
}
