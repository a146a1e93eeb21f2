/*
 * Stop reason for a skill, built through a Builder or rebuilt from a Parcel. It holds the base
 * code and condition plus an optional constraining RunningSkill, an optional RunningService and a
 * will Bundle. Its Parcel layout extends SkillStateCause's, so the constructor that reads a Parcel
 * and writeToParcel must keep the same field order. Predicates test for each of the five stop
 * codes.
 */
package com.calrorex.master.skill;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.policy.Condition;
import com.calrorex.master.service.RunningService;

/**
 * Why a skill was stopped. Parcel layout and matching helpers come from SkillStateCause; the
 * constraining skill or service and the will of a skill that stopped itself follow them.
 */
public class SkillStopCause extends SkillStateCause
        implements Parcelable {

    /**
     * The codes run contiguously from 1 to 5, the same codes as SkillStateCause's.
     */
    public static final int CAUSE_STOPPED_BY_SELF = 1;
    public static final int CAUSE_CONSTRAINED_BY_OTHER_SKILL = 2;
    public static final int CAUSE_CONSTRAINED_BY_OTHER_SKILL_STAGE = 3;
    public static final int CAUSE_CONSTRAINED_BY_SERVICE_STATE = 4;
    public static final int CAUSE_SKILL_HOST_APP_CRASHED = 5;

    /**
     * Both may be null; writeParcelable and readParcelable carry a null through a Parcel.
     */
    private RunningSkill constraintSkill;
    private RunningService constraintService;
    /**
     * Never null for causes built by the Builder, which supplies an empty Bundle.
     */
    private Bundle will;

    /**
     * Cause 1 with no condition or constraints and an empty will.
     */
    public static final SkillStopCause DEFAULT
            = new SkillStopCause.Builder(CAUSE_BY_SELF).build();

    public static class Builder {

        private final int cause;
        private Condition condition;
        private RunningSkill constraintSkill;
        private RunningService constraintService;
        private Bundle will;

        /**
         * Same inclusive range check as SkillPauseCause: values 1 to 5 pass.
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

        public SkillStopCause.Builder setConstraintSkill(RunningSkill constraintSkill) {
            this.constraintSkill = constraintSkill;
            return this;
        }

        public SkillStopCause.Builder setConstraintService(RunningService constraintService) {
            this.constraintService = constraintService;
            return this;
        }

        public SkillStopCause.Builder setWill(Bundle will) {
            this.will = will;
            return this;
        }

        public SkillStopCause build() {
            SkillStopCause stopCause = new SkillStopCause(cause);
            stopCause.condition = condition;
            stopCause.constraintSkill = constraintSkill;
            stopCause.constraintService = constraintService;
            // A null will becomes an empty Bundle, so callers of getWill on built causes need no
            // null check.
            stopCause.will = will == null ? new Bundle() : will;

            return stopCause;
        }
    }

    private SkillStopCause(int cause) {
        super(cause);
    }

    /**
     * Used by CREATOR; SkillStateCause's fields first, then the constraints and the will.
     */
    protected SkillStopCause(Parcel in) {
        super(in);
        // Class loaders are passed so the nested Parcelables can be recreated; these reads must
        // follow the order writeToParcel uses.
        constraintSkill = in.readParcelable(RunningSkill.class.getClassLoader());
        constraintService = in.readParcelable(RunningService.class.getClassLoader());
        will = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because SkillStateCause's Parcel constructor reads them before this
        // class's fields.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(constraintSkill, flags);
        dest.writeParcelable(constraintService, flags);
        dest.writeBundle(will);
    }

    /**
     * Code 1 is also CAUSE_BY_SELF, so this agrees with isBySelf; likewise code 2 agrees with
     * isByOther and code 5 with isHostAppCrashed.
     */
    public boolean isStoppedBySelf() {
        return cause == CAUSE_STOPPED_BY_SELF;
    }

    public boolean isConstrainedByOtherSkill() {
        return cause == CAUSE_CONSTRAINED_BY_OTHER_SKILL;
    }

    public boolean isConstrainedByOtherSkillStage() {
        return cause == CAUSE_CONSTRAINED_BY_OTHER_SKILL_STAGE;
    }

    public boolean isConstrainedByServiceState() {
        return cause == CAUSE_CONSTRAINED_BY_SERVICE_STATE;
    }

    public boolean isSkillHostAppCrashed() {
        return cause == CAUSE_SKILL_HOST_APP_CRASHED;
    }

    public RunningSkill getConstraintSkill() {
        return constraintSkill;
    }

    public RunningService getConstraintService() {
        return constraintService;
    }

    public Bundle getWill() {
        return will;
    }

    @Override
    public String toString() {
        return "SkillStopCause{" +
                "cause=" + getCause() +
                ",condition=" + getCondition() +
                ",constraintSkill=" + constraintSkill +
                ",constraintService=" + constraintService +
                '}';
    }

    /**
     * Recreates a cause through the Parcel constructor, so a stop cause sent between processes
     * arrives with its constraints and will.
     */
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
