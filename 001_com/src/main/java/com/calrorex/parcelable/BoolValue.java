/*
 * Wraps one boolean so it can travel as a Parcelable param: writeToParcel writes it as a single
 * int, and CREATOR rebuilds it through the Parcel constructor, which reads that int back.
 */
package com.calrorex.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One boolean carried as a Parcelable param.
 */
public class BoolValue implements Parcelable {

    private final boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }

    protected BoolValue(Parcel in) {
        // Any nonzero int reads as true, while writeToParcel only ever writes 1 for true and 0 for
        // false.
        value = in.readInt() != 0;
    }

    public boolean get() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoolValue> CREATOR = new Creator<BoolValue>() {
        @Override
        public BoolValue createFromParcel(Parcel in) {
            return new BoolValue(in);
        }

        @Override
        public BoolValue[] newArray(int size) {
            return new BoolValue[size];
        }
    };
}
