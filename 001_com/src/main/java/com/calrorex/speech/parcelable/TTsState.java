/*
 * Parcelable holding a speech synthesis state word. began() and ended() compare it with "began"
 * and "ended", so any other word, including null, makes both return false.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TTs state
 * Class to tell this state
 *
 */
public class TTsState implements Parcelable {

    /**
     * Sent as a single string, which the Parcel constructor reads back from the same position.
     */
    private final String state;

    public TTsState(String state) {
        this.state = state;
    }

    /**
     * 开始合成语音
     */
    public boolean began() {
        // Calling equals on the literal keeps a null state from throwing.
        return "began".equals(state);
    }

    /**
     * 语音合成结束
     */
    public boolean ended() {
        return "ended".equals(state);
    }

    protected TTsState(Parcel in) {
        state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTsState> CREATOR = new Creator<TTsState>() {
        @Override
        public TTsState createFromParcel(Parcel in) {
            return new TTsState(in);
        }

        @Override
        public TTsState[] newArray(int size) {
            return new TTsState[size];
        }
    };

    @Override
    public String toString() {
        return "TTsState{" +
                "state='" + state + '\'' +
                '}';
    }
}
