/*
 * Pairs a TextValue with a long duration as a Parcelable request. It is written as the duration
 * followed by the nested TextValue, and the Parcel constructor reads them back in that order.
 */
package com.calrorex.eyescreen;

import android.os.Parcel;
import android.os.Parcelable;

public class DoTextExpressReq implements Parcelable {

    private long duration;
    private TextValue value;

    public long getDuration() {
        return duration;
    }

    public TextValue getValue() {
        return value;
    }

    private DoTextExpressReq(long duration, TextValue value) {

        this.duration = duration;
        this.value = value;
    }

    protected DoTextExpressReq(Parcel in) {
        duration = in.readLong();
        // The TextValue class loader lets the nested parcelable be recreated.
        value = in.readParcelable(TextValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoTextExpressReq> CREATOR = new Creator<DoTextExpressReq>() {
        @Override
        public DoTextExpressReq createFromParcel(Parcel in) {
            return new DoTextExpressReq(in);
        }

        @Override
        public DoTextExpressReq[] newArray(int size) {
            return new DoTextExpressReq[size];
        }
    };

    public static class Builder {

        private TextValue value;
        /**
         * Stays 0 unless setDuration is called. build checks neither this nor the TextValue, so a
         * null value passes through as null.
         */
        private long duration = 0L;

        public Builder(TextValue value) {
            this.value = value;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DoTextExpressReq build() {
            return new DoTextExpressReq(duration, value);
        }
    }
}
