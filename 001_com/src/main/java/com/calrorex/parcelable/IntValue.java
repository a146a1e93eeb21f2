/*
 * Wraps one int so it can travel as a Parcelable param: writeToParcel writes it as a single int,
 * and CREATOR rebuilds it through the Parcel constructor, which reads that int back.
 */
package com.calrorex.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One int carried as a Parcelable param.
 */
public class IntValue implements Parcelable {

    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    protected IntValue(Parcel in) {
        // Reads exactly the one int that writeToParcel writes, so the two must stay in step if a
        // field is added.
        value = in.readInt();
    }

    public int get() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntValue> CREATOR = new Creator<IntValue>() {
        @Override
        public IntValue createFromParcel(Parcel in) {
            return new IntValue(in);
        }

        @Override
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };
}
