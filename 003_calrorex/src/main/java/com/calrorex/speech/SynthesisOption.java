/*
 * Holds the settings for one speech synthesis request (text, voice id, speed, volume and language
 * code) and exposes them only through getters, so it can be passed between processes as a
 * Parcelable. Callers make instances through Builder, whose build() turns null strings into empty
 * strings and clamps speed and volume. The CREATOR path instead restores fields exactly as they
 * were written, without that clamping.
 */
package com.calrorex.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SynthesisOption implements Parcelable {

    /**
     * Built through the private no-argument Builder, which skips the empty-text check of the
     * public constructor; it gets speed 0, volume 0 and empty voice id and language code.
     */
    public static final SynthesisOption EMPTY = new SynthesisOption.Builder().build();

    /**
     * 速度:快
     */
    public static final float SPEAKING_SPEED_FAST = 10.0f;
    /**
     * 速度:正常
     */
    public static final float SPEAKING_SPEED_NORMAL = 1.0f;
    /**
     * 速度:慢
     */
    public static final float SPEAKING_SPEED_SLOW = 0.1f;

    public static final int SPEAKING_VOLUME_MAX = 100;
    public static final int SPEAKING_VOLUME_MIN = 1;

    private String inputText;

    private String speakingVoiceId;
    private float speakingSpeed;
    private int speakingVolume;
    private String languageCode;

    private SynthesisOption(String inputText) {
        this.inputText = inputText;
    }

    public String getInputText() {
        return inputText;
    }

    public String getSpeakingVoiceId() {
        return speakingVoiceId;
    }

    public float getSpeakingSpeed() {
        return speakingSpeed;
    }

    public int getSpeakingVolume() {
        return speakingVolume;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; reordering either side shifts every later value into the wrong field.
        dest.writeString(inputText);
        dest.writeString(speakingVoiceId);
        dest.writeFloat(speakingSpeed);
        dest.writeInt(speakingVolume);
        dest.writeString(languageCode);
    }

    public static class Builder {

        private String inputText;

        private String speakingVoiceId;
        private float speakingSpeed;
        private int speakingVolume;
        private String languageCode;

        private Builder() {
            this.inputText = ""; // Only used to build EMPTY.
        }

        /**
         * @param inputText 合成语句
         */
        public Builder(String inputText) {
            if (TextUtils.isEmpty(inputText)) {
                throw new IllegalArgumentException("Argument inputText is an empty string.");
            }

            this.inputText = inputText;
        }

        /**
         * Copies every field so a caller can change a few settings of an existing option; build()
         * then reapplies the null handling and clamps, which leave already-clamped values
         * unchanged.
         */
        public Builder(SynthesisOption option) {
            if (option == null) {
                throw new IllegalArgumentException("Option should not be null.");
            }

            this.inputText = option.getInputText();
            this.speakingVoiceId = option.getSpeakingVoiceId();
            this.speakingSpeed = option.getSpeakingSpeed();
            this.speakingVolume = option.getSpeakingVolume();
            this.languageCode = option.getLanguageCode();
        }

        public Builder setSpeakingSpeed(float speed) {
            this.speakingSpeed = speed;

            return this;
        }

        public Builder setSpeakingVolume(int volume) {
            this.speakingVolume = volume;

            return this;
        }

        public Builder setSpeakingVoiceId(String voiceId) {
            this.speakingVoiceId = voiceId;

            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;

            return this;
        }

        public SynthesisOption build() {
            SynthesisOption option = new SynthesisOption(this.inputText);

            // Null strings become empty strings, so a built option never returns null from these
            // two getters.
            option.speakingVoiceId = speakingVoiceId == null ? "" : speakingVoiceId;
            option.languageCode = languageCode == null ? "" : languageCode;

            // Clamps speed. Anything at or below 0 becomes 0, which is also the result when no
            // speed was set; values in (0, 0.1] become 0.1; values at or above 10 become 10. For
            // example, 0.05 gives 0.1, 12.5 gives 10 and -3 gives 0. NaN compares greater than
            // every float, so it ends up as 10.
            if (Float.compare(speakingSpeed, 0.0f) <= 0) {
                option.speakingSpeed = 0;
            } else if (Float.compare(speakingSpeed, SPEAKING_SPEED_SLOW) <= 0) {
                option.speakingSpeed = SPEAKING_SPEED_SLOW;
            } else if (Float.compare(speakingSpeed, SPEAKING_SPEED_FAST) >= 0) {
                option.speakingSpeed = SPEAKING_SPEED_FAST;
            } else {
                option.speakingSpeed = speakingSpeed;
            }

            // Limits volume to 0..100: -5 gives 0, 150 gives 100, and an unset volume stays 0.
            option.speakingVolume = speakingVolume < 0 ? 0 : speakingVolume > SPEAKING_VOLUME_MAX ? SPEAKING_VOLUME_MAX : speakingVolume;

            return option;
        }

    }

    public static final Creator<SynthesisOption> CREATOR = new Creator<SynthesisOption>() {

        @Override
        public SynthesisOption createFromParcel(Parcel in) {
            return new SynthesisOption(in);
        }

        @Override
        public SynthesisOption[] newArray(int size) {
            return new SynthesisOption[size];
        }

    };

    /**
     * Reads the fields in the order writeToParcel wrote them and assigns them directly, so values
     * from a parcel skip the Builder's null handling and clamping.
     */
    private SynthesisOption(Parcel in) {
        inputText = in.readString();

        speakingVoiceId = in.readString();
        speakingSpeed = in.readFloat();
        speakingVolume = in.readInt();
        languageCode = in.readString();
    }

    @Override
    public String toString() {
        return "SynthesisOption{" +
                "inputText='" + inputText + '\'' +
                ", speakingVoiceId='" + speakingVoiceId + '\'' +
                ", speakingSpeed=" + speakingSpeed +
                ", speakingVolume=" + speakingVolume +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }
}
