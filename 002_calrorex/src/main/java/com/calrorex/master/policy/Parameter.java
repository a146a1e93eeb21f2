/*
 * Holds a name and a string value that travel between processes as a Parcelable. Builder is the
 * only public way to create one, and it requires a non-empty name. writeToParcel and the Parcel
 * constructor write and read the two strings, and CREATOR rebuilds instances from a Parcel.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A named string value of a condition's or a fulfillment's parameter group. Two parameters are
 * equal when name and value are.
 */
public class Parameter implements Parcelable {

    private final String name;
    private final String value;

    private Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads in the order that writeToParcel writes, name then value; changing one order without
     * the other would swap the two fields.
     */
    protected Parameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Parameter that = (Parameter) o;
        // TextUtils.equals is null-safe, so two parameters that both have null values are equal.
        return TextUtils.equals(name, that.name) && TextUtils.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 * hash(name) + hash(value), using 0 for null, so parameters
        // that are equal also hash alike.
        return 31 * (name != null ? name.hashCode() : 0) + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    public static class Builder {

        private final String name;
        private String value;

        public Builder(String name) {
            // TextUtils.isEmpty is true for both null and "", so both are rejected. The value may
            // stay null, which toString prints as e.g. "mode=null".
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Argument name is an empty string.");
            }
            this.name = name;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Parameter build() {
            return new Parameter(name, value);
        }
    }
}
