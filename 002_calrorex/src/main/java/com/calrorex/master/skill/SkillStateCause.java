/*
 * Shared base of skill pause and stop causes: an int code and an optional policy Condition,
 * written to and read from a Parcel, with helpers that test the code and search the condition
 * tree. Subclasses append their own fields after the base layout, so the write and read sides must
 * both keep the base fields first. The search helpers walk simple and or conditions recursively
 * and treat any other condition type as no match.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.policy.Condition;
import com.calrorex.master.policy.ConditionParcelable;
import com.calrorex.master.policy.OrCondition;
import com.calrorex.master.policy.Parameter;
import com.calrorex.master.policy.SimpleCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SkillStateCause implements Parcelable {

    /**
     * Names that isTriggerByCondition can match against a simple condition's name.
     */
    public static final String CONDITION_BOOT_WIZARD = "boot-wizard";
    public static final String CONDITION_SYSTEM_UPDATE = "system-update";
    public static final String CONDITION_PHYSICAL_STOP = "physical-stop";
    public static final String CONDITION_ELECT_STOP = "elect-stop";
    public static final String CONDITION_VISUAL_WAKEUP = "visual-wakeup";
    public static final String CONDITION_NON_VISUAL_WAKEUP = "non-visual-wakeup";

    /**
     * Cause codes; the subclass builders accept 1 to 5, the range bounded by CAUSE_BY_SELF and
     * CAUSE_BY_HOST_APP_CRASHED.
     */
    public static final int CAUSE_BY_SELF = 1;
    public static final int CAUSE_BY_OTHER = 2;

    public static final int CAUSE_BY_HOST_APP_CRASHED = 5;

    protected final int cause;
    protected Condition condition;

    protected SkillStateCause(int cause) {
        this.cause = cause;
    }

    /**
     * Reads the layout that writeToParcel writes: the int cause, a flag byte, and the condition
     * only when the flag is 1; a flag of 0 leaves condition null.
     */
    protected SkillStateCause(Parcel in) {
        cause = in.readInt();
        boolean hasCondition = in.readByte() == 1;
        if (hasCondition) {
            condition = new ConditionParcelable(in).getCondition();
        }
    }

    /**
     * The layout is the int cause, then byte 0 for no condition, or byte 1 followed by the
     * condition written through ConditionParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cause);
        if (condition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            new ConditionParcelable(condition).writeToParcel(dest, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCause() {
        return cause;
    }

    public Condition getCondition() {
        return condition;
    }

    public boolean isBySelf() {
        return cause == CAUSE_BY_SELF;
    }

    public boolean isByOther() {
        return cause == CAUSE_BY_OTHER;
    }

    public boolean isHostAppCrashed() {
        return cause == CAUSE_BY_HOST_APP_CRASHED;
    }

    /**
     * Asks whether a simple condition in the tree lists both this package and this skill; with no
     * condition the answer is false.
     */
    public boolean isTriggerBySkill(String packageName, String skillName) {
        if (null != condition) {
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter.Builder("package")
                    .setValue(packageName)
                    .build());
            parameterList.add(new Parameter.Builder("skill")
                    .setValue(skillName)
                    .build());

            // Sorting by name gives the order "package", "skill"; the check below uses
            // containsAll, so the order does not change its result.
            Collections.sort(parameterList, new Comparator<Parameter>() {
                public int compare(Parameter o1, Parameter o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });

            return conditionBy(condition, parameterList);
        }
        return false;
    }

    /**
     * A simple condition matches when its parameter group holds every given parameter; an or
     * condition matches if any sub-condition does, searched depth-first; other types and null
     * never match.
     */
    private boolean conditionBy(Condition condition, List<Parameter> parameterList) {
        if (null != condition) {
            if (condition.getType().equals("simple")) {
                SimpleCondition simpleCondition = (SimpleCondition) condition;
                return null != simpleCondition.getParameterGroup() && simpleCondition.getParameterGroup().containsAll(parameterList);
            } else if (condition.getType().equals("or")) {
                OrCondition orCondition = (OrCondition) condition;
                for (Condition _condition : orCondition.getSubConditionList()) {
                    if (conditionBy(_condition, parameterList)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isTriggerByCondition(String conditionName) {
        if (null != condition) {
            return conditionBy(condition, conditionName);
        }
        return false;
    }

    /**
     * Same walk as the parameter search, but a simple condition matches when its name equals
     * conditionName; for example an or of "boot-wizard" and "system-update" matches
     * "system-update".
     */
    private boolean conditionBy(Condition condition, String conditionName) {
        if (null != condition) {
            if (condition.getType().equals("simple")) {
                SimpleCondition simpleCondition = (SimpleCondition) condition;
                return conditionName.equals(simpleCondition.getName());
            } else if (condition.getType().equals("or")) {
                OrCondition orCondition = (OrCondition) condition;
                for (Condition _condition : orCondition.getSubConditionList()) {
                    if (conditionBy(_condition, conditionName)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "SkillStateCause{" +
                "cause=" + cause +
                ",condition=" + condition +
                '}';
    }

}
