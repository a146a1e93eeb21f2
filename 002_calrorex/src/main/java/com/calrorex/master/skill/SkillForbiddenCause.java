/*
 * Describes why a skill is forbidden, as a SkillStateCause variant built only through its Builder.
 * The Builder fixes the cause code and attaches an optional policy Condition, while restoring from
 * a Parcel is left wholly to SkillStateCause.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.policy.Condition;

public class SkillForbiddenCause extends SkillStateCause {

    private SkillForbiddenCause(int cause) {
        super(cause);
    }

    protected SkillForbiddenCause(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "SkillForbiddenCause{cause=" + getCause() + ",condition=" + getCondition() + "}";
    }

    public static final Parcelable.Creator<SkillForbiddenCause> CREATOR = new Parcelable.Creator<SkillForbiddenCause>() {
        @Override
        public SkillForbiddenCause createFromParcel(Parcel in) {
            return new SkillForbiddenCause(in);
        }

        @Override
        public SkillForbiddenCause[] newArray(int size) {
            return new SkillForbiddenCause[size];
        }
    };

    public static class Builder {

        private final int cause;
        private Condition condition;

        /**
         * The cause code is fixed here at construction, and the builder offers no way to change
         * it.
         */
        public Builder() {
            cause = 2;
        }

        public Builder setCondition(Condition condition) {
            this.condition = condition;
            return this;
        }

        public SkillForbiddenCause build() {
            SkillForbiddenCause cause = new SkillForbiddenCause(this.cause);
            // The condition is written straight onto the inherited field after construction; a
            // builder with no condition set yields a null condition.
            cause.condition = this.condition;
            return cause;
        }
    }
}
