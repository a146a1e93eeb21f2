/*
 * Represents a condition identified by a name and a parameter group, created only through its
 * Builder or a Parcel and exposing no setters. PolicyManager sends it inside request Bundles. The
 * Builder rejects null or empty names and substitutes ParameterGroup.DEFAULT when no group is set,
 * so built instances always have both fields; toBuilder copies them back for editing. The Parcel
 * constructor and writeToParcel handle name then parameterGroup, and equals and hashCode use the
 * same two fields.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SimpleCondition implements Condition, Parcelable {

    private String name;
    private ParameterGroup parameterGroup;

    private SimpleCondition(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The ParameterGroup class loader is
     * passed so that Parcelable can be recreated.
     */
    private SimpleCondition(Parcel in) {
        this.name = in.readString();
        this.parameterGroup = in.readParcelable(ParameterGroup.class.getClassLoader());
    }

    @Override
    public String getType() {
        // Fixed type tag shared by every instance of this class.
        return "simple";
    }

    public String getName() {
        return name;
    }

    public ParameterGroup getParameterGroup() {
        return parameterGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(parameterGroup, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleCondition that = (SimpleCondition) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return parameterGroup != null ? parameterGroup.equals(that.parameterGroup) : that.parameterGroup == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (parameterGroup != null ? parameterGroup.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SimpleCondition{"
                + "name='" + name + '\''
                + ", parameterGroup=" + parameterGroup
                + '}';
    }

    /**
     * Copies the group as it is, so a toBuilder().build() round trip keeps the same group,
     * including DEFAULT.
     */
    public Builder toBuilder() {
        Builder builder = new Builder(name);
        builder.parameterGroup = parameterGroup;

        return builder;
    }

    public static final Creator<SimpleCondition> CREATOR = new Creator<SimpleCondition>() {
        @Override
        public SimpleCondition createFromParcel(Parcel in) {
            return new SimpleCondition(in);
        }

        @Override
        public SimpleCondition[] newArray(int size) {
            return new SimpleCondition[size];
        }
    };

    public static class Builder {

        private final String name;
        private ParameterGroup parameterGroup;

        public Builder(String name) {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Argument name is an empty string.");
            }

            this.name = name;
        }

        public Builder setParameterGroup(ParameterGroup parameterGroup) {
            this.parameterGroup = parameterGroup;
            return this;
        }

        public SimpleCondition build() {
            SimpleCondition condition = new SimpleCondition(name);
            // A builder with no group set produces a condition holding DEFAULT rather than null,
            // which keeps the parcelled and compared state uniform.
            condition.parameterGroup = parameterGroup == null ? ParameterGroup.DEFAULT : parameterGroup;
            return condition;
        }
    }
}
