/*
 * Holds a SkillInfo together with an optional stage string and carries both across Android
 * parcels. writeToParcel writes the SkillInfo and then the stage, and the Parcel constructor used
 * by CREATOR reads them back in that same order, so the two must always change together.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

public class RunningSkill implements Parcelable {

    private SkillInfo skillInfo;
    private String stage;

    protected RunningSkill(Parcel in) {
        skillInfo = in.readParcelable(SkillInfo.class.getClassLoader());
        stage = in.readString();
    }

    public RunningSkill(SkillInfo skillInfo, String stage) {
        this.skillInfo = skillInfo;
        this.stage = stage;
    }

    /**
     * Leaves stage null; Parcel.writeString accepts null and readString returns it as null, so
     * such an instance still round-trips through a parcel.
     */
    public RunningSkill(SkillInfo skillInfo) {
        this.skillInfo = skillInfo;
    }

    public SkillInfo getSkillInfo() {
        return skillInfo;
    }

    public String getStage() {
        return stage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(skillInfo, flags);
        dest.writeString(stage);
    }

    @Override
    public String toString() {
        return "RunningSkill{" +
                "skillInfo=" + skillInfo +
                ", stage='" + stage + '\'' +
                '}';
    }

    public static final Creator<RunningSkill> CREATOR = new Creator<RunningSkill>() {
        @Override
        public RunningSkill createFromParcel(Parcel in) {
            return new RunningSkill(in);
        }

        @Override
        public RunningSkill[] newArray(int size) {
            return new RunningSkill[size];
        }
    };
}
