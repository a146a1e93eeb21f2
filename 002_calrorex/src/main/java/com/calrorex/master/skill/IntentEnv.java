/*
 * Records how an intent was triggered as an integer wake-up type, answers type predicates from it,
 * and parcels that single int. Instances come from the Builder or from a parcel.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

public class IntentEnv implements Parcelable {

    private static final int TYPE_VOICE = 0;

    private static final int TYPE_KEY = 1;

    private static final int TYPE_HUMAN_IN = 2;

    private static final int TYPE_RECOVER = 3;

    private static final int TYPE_HUMAN_OUT = 4;

    private int wakeUpType;

    /**
     * Leaves wakeUpType at 0, the voice type, until the Builder sets it.
     */
    protected IntentEnv() {

    }

    public boolean isVoiceIntent() {

        return TYPE_VOICE == wakeUpType;
    }

    public boolean isKeyIntent() {
        return TYPE_KEY == wakeUpType;
    }

    /**
     * Both the human-in and recover types count as visual; the human-out type, or any value
     * outside 0 to 4, makes all three predicates false.
     */
    public boolean isVisualIntent() {
        return TYPE_HUMAN_IN == wakeUpType || TYPE_RECOVER == wakeUpType;
    }

    protected IntentEnv(Parcel in) {
        wakeUpType = in.readInt();
    }

    public static final Creator<IntentEnv> CREATOR = new Creator<IntentEnv>() {
        @Override
        public IntentEnv createFromParcel(Parcel in) {
            return new IntentEnv(in);
        }

        @Override
        public IntentEnv[] newArray(int size) {
            return new IntentEnv[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wakeUpType);
    }

    public static final class Builder {

        private int wakeUpType;

        public Builder(int wakeUpType) {
            // No range check is made, so any int is stored as given.
            this.wakeUpType = wakeUpType;
        }

        public IntentEnv build() {

            IntentEnv intentEnv = new IntentEnv();
            intentEnv.wakeUpType = this.wakeUpType;
            return intentEnv;
        }

    }

}
