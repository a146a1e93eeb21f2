/*
 * Holds a named policy entry: a list of parameter groups and an optional trigger condition.
 * Instances are made through Builder or read from a Parcel and expose their state only through
 * getters. The parcel layout is name, then the typed list of parameter groups, then a one-byte
 * flag and, if set, the condition written by ConditionParcelable. writeToParcel and the Parcel
 * constructor must keep this order in step.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fulfillment implements Parcelable {

    private String name;
    private Condition triggerCondition;
    private List<ParameterGroup> parameterGroupList;

    /**
     * Only build uses this constructor; it sets the remaining fields itself.
     */
    private Fulfillment(String name) {
        this.name = name;
    }

    protected Fulfillment(Parcel in) {
        name = in.readString();

        // createTypedArrayList returns null when a null list was written, so that case becomes an
        // empty list.
        parameterGroupList = in.createTypedArrayList(ParameterGroup.CREATOR);
        if (parameterGroupList == null) {
            parameterGroupList = Collections.emptyList();
        }
        parameterGroupList = Collections.unmodifiableList(parameterGroupList);

        // The flag byte tells whether condition nodes follow; 0 means none were written and the
        // trigger condition stays null.
        boolean hasTriggerCondition = in.readByte() == 1;
        if (hasTriggerCondition) {
            // Reads the node list straight from the same parcel position, so it must come after
            // the flag byte.
            this.triggerCondition = new ConditionParcelable(in).getCondition();
        }
    }

    public String getName() {
        return name;
    }

    public Condition getTriggerCondition() {
        return triggerCondition;
    }

    public List<ParameterGroup> getParameterGroupList() {
        return parameterGroupList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(parameterGroupList);

        if (triggerCondition == null) {
            dest.writeByte((byte) 0);

        } else {
            dest.writeByte((byte) 1);
            // The condition is written as its own node list right after the flag byte.
            new ConditionParcelable(triggerCondition).writeToParcel(dest, 0);
        }
    }

    public static final Creator<Fulfillment> CREATOR = new Creator<Fulfillment>() {
        @Override
        public Fulfillment createFromParcel(Parcel in) {
            return new Fulfillment(in);
        }

        @Override
        public Fulfillment[] newArray(int size) {
            return new Fulfillment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Fulfillment that = (Fulfillment) o;

        // Equality covers name, trigger condition and the parameter groups in list order.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (triggerCondition != null ? !triggerCondition.equals(that.triggerCondition) : that.triggerCondition != null)
            return false;
        return parameterGroupList != null ? parameterGroupList.equals(that.parameterGroupList) : that.parameterGroupList == null;

    }

    @Override
    public int hashCode() {
        // The usual 31-based combination: null fields count as 0 and each field's hash is folded
        // in after the previous ones.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (triggerCondition != null ? triggerCondition.hashCode() : 0);
        result = 31 * result + (parameterGroupList != null ? parameterGroupList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Fulfillment{" +
                "name='" + name + '\'' +
                ", triggerCondition=" + triggerCondition +
                ", parameterGroupList=" + parameterGroupList +
                '}';
    }

    /**
     * The builder receives the same trigger condition and the same read-only list, so
     * setParameterGroupList is needed to change the groups.
     */
    public Builder toBuilder() {
        Builder builder = new Builder(name);
        builder.triggerCondition = triggerCondition;
        builder.parameterGroupList = parameterGroupList;

        return builder;
    }

    public static class Builder {

        private String name;
        private Condition triggerCondition;
        private List<ParameterGroup> parameterGroupList;

        public Builder(String name) {
            // A null or empty name is rejected, so every built Fulfillment has a non-empty name.
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Argument name is an empty string.");
            }

            this.name = name;
            // Starts with an empty mutable list, so a Fulfillment built without groups has an
            // empty list, not null.
            this.parameterGroupList = new LinkedList<>();
        }

        public Builder setTriggerCondition(Condition triggerCondition) {
            this.triggerCondition = triggerCondition;
            return this;
        }

        public Builder setParameterGroupList(List<ParameterGroup> parameterGroupList) {
            // Null is rejected so build always has a list to wrap.
            if (parameterGroupList == null) {
                throw new IllegalArgumentException("Argument parameterGroupList is null.");
            }

            this.parameterGroupList = parameterGroupList;
            return this;
        }

        public Fulfillment build() {
            Fulfillment fulfillment = new Fulfillment(name == null ? "" : name);

            fulfillment.triggerCondition = triggerCondition;
            // The list is wrapped as read-only but not copied, so later changes to the list given
            // to setParameterGroupList show through.
            fulfillment.parameterGroupList = Collections.unmodifiableList(parameterGroupList);

            return fulfillment;
        }
    }
}
