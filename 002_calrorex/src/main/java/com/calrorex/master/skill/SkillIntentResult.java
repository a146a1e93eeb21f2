/*
 * Holds the result returned from a skill intent as raw bytes, an in-process object, or both,
 * assembled through the Builder, which copies both fields without checks. Only the byte array is
 * parcelled, so an object result survives only within the same process.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

public class SkillIntentResult implements Parcelable {

    private byte[] paramBytes;
    private Object paramObj;

    private SkillIntentResult() {}

    /**
     * Restores just the byte array; paramObj is always null on a result received from a Parcel.
     */
    protected SkillIntentResult(Parcel in) {
        this.paramBytes = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.paramBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkillIntentResult> CREATOR = new Creator<SkillIntentResult>() {
        @Override
        public SkillIntentResult createFromParcel(Parcel in) {
            return new SkillIntentResult(in);
        }

        @Override
        public SkillIntentResult[] newArray(int size) {
            return new SkillIntentResult[size];
        }
    };

    public byte[] getParamBytes() {
        return paramBytes;
    }

    public Object getParamObj() {
        return paramObj;
    }

    public static final class Builder {

        private byte[] paramBytes;
        private Object paramObj;

        /**
         * Sets the byte form; unlike SkillIntent's builder, nothing stops both forms from being
         * set together.
         */
        public Builder setParam(byte[] paramBytes) {
            this.paramBytes = paramBytes;
            return this;
        }

        public Builder setParamObj(Object paramObj) {
            this.paramObj = paramObj;
            return this;
        }

        public SkillIntentResult build() {
            SkillIntentResult skillIntent = new SkillIntentResult();
            skillIntent.paramBytes = paramBytes;
            skillIntent.paramObj = paramObj;
            return skillIntent;
        }
    }
}
