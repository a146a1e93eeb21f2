/*
 * Holds one spoken utterance in normalized form, carries it across processes as a Parcelable, and
 * compares instances by that text.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CallUtterance implements Parcelable {

    private String speechUtterance;

    public CallUtterance(String speechUtterance) {
        // A null or empty input leaves the field null. Otherwise the text is lowercased in the
        // default locale and trimmed, so "  Call Home " becomes "call home" and "   " becomes an
        // empty string.
        if (!TextUtils.isEmpty(speechUtterance)) {
            this.speechUtterance = speechUtterance.toLowerCase().trim();
        }
    }

    /**
     * The value is read back as written, with no second normalization, since the sender's instance
     * was already built by one of these two constructors.
     */
    protected CallUtterance(Parcel in) {
        speechUtterance = in.readString();
    }

    public String getSpeechUtterance() {
        return speechUtterance;
    }

    public static final Creator<CallUtterance> CREATOR = new Creator<CallUtterance>() {
        @Override
        public CallUtterance createFromParcel(Parcel in) {
            return new CallUtterance(in);
        }

        @Override
        public CallUtterance[] newArray(int size) {
            return new CallUtterance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(speechUtterance);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallUtterance that = (CallUtterance) o;

        // Null-safe: two instances with null text are equal, and hashCode below returns 0 for that
        // case to match.
        return speechUtterance != null ? speechUtterance.equals(that.speechUtterance) : that.speechUtterance == null;
    }

    @Override
    public int hashCode() {
        return speechUtterance != null ? speechUtterance.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SkillIntent{" +
                ", speechUtterance='" + speechUtterance + '\'' +
                '}';
    }
}
