/*
 * Pause reason for a skill: a SkillStateCause code plus an optional Condition, built through a
 * Builder and sent as a Parcelable in the base class's layout, since writeToParcel is not
 * overridden.
 */
package com.calrorex.master.skill;

import android.os.Parcel;

import com.calrorex.master.policy.Condition;

public class SkillPauseCause extends SkillStateCause {

    /**
     * Cause 1 with no condition.
     */
    public static final SkillPauseCause DEFAULT
            = new SkillPauseCause.Builder(CAUSE_BY_SELF).build();

    public static class Builder {

        private final int cause;
        private Condition condition;

        public Builder(int cause) {
            // Only 1 to 5 inclusive pass; 0 or 6 throw.
            if (cause < CAUSE_BY_SELF || cause > CAUSE_BY_HOST_APP_CRASHED) {
                throw new IllegalArgumentException("Argument cause < 1 or > 5");
            }
            this.cause = cause;
        }

        public SkillPauseCause.Builder setCondition(Condition condition) {
            this.condition = condition;
            return this;
        }

        public SkillPauseCause build() {
            // The condition is set after construction because the private constructor takes only
            // the code.
            SkillPauseCause pauseCause = new SkillPauseCause(cause);
            pauseCause.condition = condition;

            return pauseCause;
        }
    }

    private SkillPauseCause(int cause) {
        super(cause);
    }

    /**
     * Used by CREATOR; it reads exactly what SkillStateCause.writeToParcel wrote.
     */
    protected SkillPauseCause(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "SkillPauseCause{" +
                "cause=" + getCause() +
                ",condition=" + getCondition() +
                '}';
    }

    public static final Creator<SkillPauseCause> CREATOR
            = new Creator<SkillPauseCause>() {
        @Override
        public SkillPauseCause createFromParcel(Parcel in) {
            return new SkillPauseCause(in);
        }

        @Override
        public SkillPauseCause[] newArray(int size) {
            return new SkillPauseCause[size];
        }
    };
}
