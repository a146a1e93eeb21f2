/*
 * Immutable Parcelable holding the wakeup angle reported by the microphone array as a single int.
 * It crosses processes by writing and reading that one value.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 麦克风唤醒角度
 *
 */
public class MicrophoneWakeupAngle implements Parcelable {

    /**
     * Stored as received. No range or unit is checked here.
     */
    private final int angle;

    public int angle() {
        return angle;
    }

    public MicrophoneWakeupAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Mirror of writeToParcel: one int written, one int read, so both must change together.
     */
    protected MicrophoneWakeupAngle(Parcel in) {
        angle = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MicrophoneWakeupAngle> CREATOR = new Creator<MicrophoneWakeupAngle>() {
        @Override
        public MicrophoneWakeupAngle createFromParcel(Parcel in) {
            return new MicrophoneWakeupAngle(in);
        }

        @Override
        public MicrophoneWakeupAngle[] newArray(int size) {
            return new MicrophoneWakeupAngle[size];
        }
    };

    @Override
    public String toString() {
        return "MicrophoneWakeupAngle{" +
                "angle=" + angle +
                '}';
    }
}
