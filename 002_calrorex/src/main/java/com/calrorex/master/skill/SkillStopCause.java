package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.policy.Condition;

/**
 * Why a skill was stopped. Parcel layout and matching helpers come from SkillStateCause.
 */
public class SkillStopCause extends SkillStateCause
        implements Parcelable {

    /**
     * Stopped by the skill itself, with no condition attached.
     */
    public static final SkillStopCause DEFAULT
            = new SkillStopCause.Builder(CAUSE_BY_SELF).build();

    public static class Builder {

        private final int cause;
        private Condition condition;

        /**
         * Same inclusive range check as SkillPauseCause: values 1 to 5 pass, including 3 and 4,
         * which have no named constant.
         */
        public Builder(int cause) {
            if (cause < CAUSE_BY_SELF || cause > CAUSE_BY_HOST_APP_CRASHED) {
                throw new IllegalArgumentException("Argument cause < 1 or > 5");
            }
            this.cause = cause;
        }

        public SkillStopCause.Builder setCondition(Condition condition) {
            this.condition = condition;
            return this;
        }

        public SkillStopCause build() {
            SkillStopCause stopCause = new SkillStopCause(cause);
            stopCause.condition = condition;

            return stopCause;
        }
    }

    private SkillStopCause(int cause) {
        super(cause);
    }

    /**
     * Used by CREATOR; field order is defined by SkillStateCause.
     */
    protected SkillStopCause(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "SkillStopCause{" +
                "cause=" + getCause() +
                ",condition=" + getCondition() +
                '}';
    }

    public static final Creator<SkillStopCause> CREATOR
            = new Creator<SkillStopCause>() {
        @Override
        public SkillStopCause createFromParcel(Parcel in) {
            return new SkillStopCause(in);
        }

        @Override
        public SkillStopCause[] newArray(int size) {
            return new SkillStopCause[size];
        }
    };
}
