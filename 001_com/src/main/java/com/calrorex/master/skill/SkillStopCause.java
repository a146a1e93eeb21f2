/*
 * Describes why a skill stopped, as one of five integer cause codes plus an optional constraining
 * running skill, running service and a Bundle named will. Instances come from the nested Builder,
 * which rejects codes outside 1 to 5 and replaces a null will with an empty Bundle, or from
 * CREATOR when reading a parcel. The is* methods each compare the stored code against one
 * constant.
 */
package com.calrorex.master.skill;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.service.RunningService;

/**
 * Skill must be stopped when these events are coming:
 *
 * <ul>
 * <li>Stopped by self</li>
 * <li>Skill host application crashed</li>
 * <li>Constraint by other skill</li>
 * <li>Constraint by other skill's stage</li>
 * <li>Constraint by service's state</li>
 * </ul>
 */
public class SkillStopCause implements Parcelable {

    /**
     * The codes run consecutively from 1 to 5. The Builder's range check uses the first and last
     * constants, so a new code must fall inside that range or the check must be moved.
     */
    public static final int CAUSE_STOPPED_BY_SELF = 1;
    public static final int CAUSE_CONSTRAINED_BY_OTHER_SKILL = 2;
    public static final int CAUSE_CONSTRAINED_BY_OTHER_SKILL_STAGE = 3;
    public static final int CAUSE_CONSTRAINED_BY_SERVICE_STATE = 4;
    public static final int CAUSE_SKILL_HOST_APP_CRASHED = 5;

    private final int cause;

    private RunningSkill constraintSkill;
    private RunningService constraintService;
    private Bundle will;

    private SkillStopCause(int cause) {
        this.cause = cause;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: cause, constraining skill,
     * constraining service, then the will bundle, which is loaded with this class's class loader.
     */
    protected SkillStopCause(Parcel in) {
        cause = in.readInt();
        constraintSkill = in.readParcelable(RunningSkill.class.getClassLoader());
        constraintService = in.readParcelable(RunningService.class.getClassLoader());
        will = in.readBundle(getClass().getClassLoader());
    }

    public int getCause() {
        return cause;
    }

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cause);
        dest.writeParcelable(constraintSkill, flags);
        dest.writeParcelable(constraintService, flags);
        dest.writeBundle(will);
    }

    public static final Creator<SkillStopCause> CREATOR = new Creator<SkillStopCause>() {
        @Override
        public SkillStopCause createFromParcel(Parcel in) {
            return new SkillStopCause(in);
        }

        @Override
        public SkillStopCause[] newArray(int size) {
            return new SkillStopCause[size];
        }
    };

    @Override
    public String toString() {
        // The will bundle is left out of this text.
        return "SkillStopCause{" +
                "cause=" + cause +
                ", constraintSkill=" + constraintSkill +
                ", constraintService=" + constraintService +
                '}';
    }

    /**
     * Collects the optional parts before creating the immutable cause code. Setters return the
     * builder so calls can be chained, and any part left unset stays null except will.
     */
    public static class Builder {

        private final int cause;
        private RunningSkill constraintSkill;
        private RunningService constraintService;
        private Bundle will;

        public Builder(int cause) {
            // Accepts only 1 to 5; for example, 0 or 6 throws IllegalArgumentException before any
            // field is set.
            if (cause < CAUSE_STOPPED_BY_SELF || cause > CAUSE_SKILL_HOST_APP_CRASHED) {
                throw new IllegalArgumentException("Argument cause < " +
                        CAUSE_STOPPED_BY_SELF + " or > " + CAUSE_SKILL_HOST_APP_CRASHED);
            }

            this.cause = cause;
        }

        public Builder setConstraintSkill(RunningSkill constraintSkill) {
            this.constraintSkill = constraintSkill;

            return this;
        }

        public Builder setConstraintService(RunningService constraintService) {
            this.constraintService = constraintService;

            return this;
        }

        public Builder setWill(Bundle will) {
            this.will = will;

            return this;
        }

        public SkillStopCause build() {
            SkillStopCause cause = new SkillStopCause(this.cause);
            cause.constraintSkill = constraintSkill;
            cause.constraintService = constraintService;
            // Because of this substitution, getWill on a built instance never returns null.
            cause.will = this.will == null ? new Bundle() : this.will;

            return cause;
        }
    }
}
