/*
 * Wraps one String so it can travel as a Parcelable param: writeToParcel writes it with
 * writeString, and CREATOR rebuilds it through the Parcel constructor, which reads it back with
 * readString.
 */
package com.calrorex.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One String carried as a Parcelable param.
 */
public class StringValue implements Parcelable {

    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    protected StringValue(Parcel in) {
        // A null value survives the trip, since Parcel writes null strings and readString returns
        // them as null.
        value = in.readString();
    }

    public String get() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StringValue> CREATOR = new Creator<StringValue>() {
        @Override
        public StringValue createFromParcel(Parcel in) {
            return new StringValue(in);
        }

        @Override
        public StringValue[] newArray(int size) {
            return new StringValue[size];
        }
    };
}
