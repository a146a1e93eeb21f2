/*
 * Holds settings for speech recognition and speaking in an object whose fields are set only
 * through its Builder or read from a Parcel. The Builder collects values and rejects an
 * out-of-range recognition mode at once. build() clamps speaking speed and volume as it copies
 * them into a new instance. writeToParcel and the Parcel constructor move the nine fields in one
 * fixed order, so the object can pass between processes through CREATOR. EMPTY is what a default
 * Builder produces.
 */
package com.calrorex.speech;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Speech configuration parameters.
 */
public class SpeechConfiguration implements Parcelable {

    /**
     * Its values are mode 0, a null voice id and null languages, speed 0, volume 0, freeze off,
     * linkable on and not authorized.
     */
    public static final SpeechConfiguration EMPTY = new Builder().build();

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Creator<SpeechConfiguration> CREATOR = new Creator<SpeechConfiguration>() {
        @Override
        public SpeechConfiguration createFromParcel(Parcel in) {
            return new SpeechConfiguration(in);
        }

        @Override
        public SpeechConfiguration[] newArray(int size) {
            return new SpeechConfiguration[size];
        }
    };

    /**
     * Recognize mode is unknown.
     */
    public static final int RECOGNITION_MODE_UNKNOWN = 0;

    /**
     * Recognize only one sentence after calling start listening.
     */
    public static final int RECOGNITION_MODE_SINGLE = 1;

    /**
     * Continue to recognize until calling stop listening.
     */
    public static final int RECOGNITION_MODE_CONTINUOUS = 2;

    /**
     * Max volume during speaking.
     */
    public static final int SPEAKING_VOLUME_MAX = 100;

    /**
     * Min volume during speaking.
     */
    public static final int SPEAKING_VOLUME_MIN = 1;

    /**
     * Fast rate during speaking.
     */
    public static final float SPEAKING_SPEED_FAST = 10.0f;

    /**
     * Normal rate during speaking.
     */
    public static final float SPEAKING_SPEED_NORMAL = 1.0f;

    /**
     * Slow rate during speaking.
     */
    public static final float SPEAKING_SPEED_SLOW = 0.1f;

    private int recognitionMode;
    private String speakingVoiceId;
    private float speakingSpeed;
    private int speakingVolume;
    private String recognitionLanguage;
    private String speakingLanguage;
    private boolean speechFreeze;
    private boolean speechLinkable = true;
    private boolean speechAuthorized = false;

    /**
     * Private, so instances come only from Builder.build() or CREATOR.
     */
    private SpeechConfiguration() {
    }

    private SpeechConfiguration(Parcel in) {
        // Reads mirror writeToParcel: int, string, float, int, string, string, then three ints.
        // Changing one side without the other shifts every later field.
        recognitionMode = in.readInt();
        speakingVoiceId = in.readString();
        speakingSpeed = in.readFloat();
        speakingVolume = in.readInt();
        recognitionLanguage = in.readString();
        speakingLanguage = in.readString();
        // Booleans travel as ints, and any nonzero value reads back as true.
        speechFreeze = in.readInt() != 0;
        speechLinkable = in.readInt() != 0;
        speechAuthorized = in.readInt() != 0;
    }

    public int getRecognitionMode() {
        return recognitionMode;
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

    public String getRecognitionLanguage() {
        return recognitionLanguage;
    }

    public String getSpeakingLanguage() {
        return speakingLanguage;
    }

    public boolean isSpeechFreeze() {
        return speechFreeze;
    }

    public boolean isSpeechLinkable() {
        return speechLinkable;
    }

    public boolean isSpeechAuthorized() {
        return speechAuthorized;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recognitionMode);
        dest.writeString(speakingVoiceId);
        dest.writeFloat(speakingSpeed);
        dest.writeInt(speakingVolume);
        dest.writeString(recognitionLanguage);
        dest.writeString(speakingLanguage);
        // Written as 1 or 0 to match the != 0 check on the read side.
        dest.writeInt(speechFreeze ? 1 : 0);
        dest.writeInt(speechLinkable ? 1 : 0);
        dest.writeInt(speechAuthorized ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SpeechConfiguration{" +
                "recognitionMode=" + recognitionMode +
                ", speakingVoiceId='" + speakingVoiceId + '\'' +
                ", speakingSpeed=" + speakingSpeed +
                ", speakingVolume=" + speakingVolume +
                ", recognitionLanguage='" + recognitionLanguage + '\'' +
                ", speakingLanguage='" + speakingLanguage + '\'' +
                ", speechFreeze=" + speechFreeze +
                ", speechLinkable=" + speechLinkable +
                ", speechAuthorized=" + speechAuthorized +
                '}';
    }

    public static class Builder {

        /**
         * These defaults match EMPTY. Setters other than setRecognitionMode take any value, and
         * build() applies the range limits for speed and volume.
         */
        private int recognitionMode = RECOGNITION_MODE_UNKNOWN;
        private String speakingVoiceId;
        private float speakingSpeed;
        private int speakingVolume;
        private String recognitionLanguage;
        private String speakingLanguage;
        private boolean speechFreeze;
        private boolean speechLinkable = true;
        private boolean speechAuthorized = false;

        public Builder() {
        }

        public Builder(SpeechConfiguration configuration) {
            // Fields are copied as they are, and build() applies the clamps again, so a
            // configuration rebuilt from this one keeps speed and volume in range.
            this.recognitionMode = configuration.recognitionMode;
            this.speakingVoiceId = configuration.speakingVoiceId;
            this.speakingSpeed = configuration.speakingSpeed;
            this.speakingVolume = configuration.speakingVolume;
            this.recognitionLanguage = configuration.recognitionLanguage;
            this.speakingLanguage = configuration.speakingLanguage;
            this.speechFreeze = configuration.speechFreeze;
            this.speechLinkable = configuration.speechLinkable;
            this.speechAuthorized = configuration.speechAuthorized;
        }

        public Builder setRecognitionMode(int recognitionMode) {
            // Accepts 0 through 2 only. For example, 3 or -1 throws IllegalArgumentException and
            // leaves the builder unchanged.
            if (recognitionMode < RECOGNITION_MODE_UNKNOWN || recognitionMode > RECOGNITION_MODE_CONTINUOUS) {
                throw new IllegalArgumentException("Illegal argument mode. Only support RECOGNITION_MODE_SINGLE(1), RECOGNITION_MODE_CONTINUOUS(2)");
            }
            this.recognitionMode = recognitionMode;
            return this;
        }

        public Builder setSpeakingVoiceId(String speakingVoiceId) {
            this.speakingVoiceId = speakingVoiceId;
            return this;
        }

        public Builder setSpeakingSpeed(float speakingSpeed) {
            this.speakingSpeed = speakingSpeed;
            return this;
        }

        public Builder setSpeakingVolume(int speakingVolume) {
            this.speakingVolume = speakingVolume;
            return this;
        }

        public Builder setRecognitionLanguage(String recognitionLanguage) {
            this.recognitionLanguage = recognitionLanguage;
            return this;
        }

        public Builder setSpeakingLanguage(String speakingLanguage) {
            this.speakingLanguage = speakingLanguage;
            return this;
        }

        public Builder setSpeechFreeze(boolean speechFreeze) {
            this.speechFreeze = speechFreeze;
            return this;
        }

        public Builder setSpeechLinkable(boolean speechLinkable) {
            this.speechLinkable = speechLinkable;
            return this;
        }

        public Builder setSpeechAuthorized(boolean speechAuthorized) {
            this.speechAuthorized = speechAuthorized;
            return this;
        }

        public SpeechConfiguration build() {
            // Each call makes a new instance, so the builder can be reused and later setter calls
            // don't change objects already built.
            SpeechConfiguration configuration = new SpeechConfiguration();
            configuration.recognitionMode = recognitionMode;
            configuration.speakingVoiceId = speakingVoiceId;
            configuration.recognitionLanguage = recognitionLanguage;
            configuration.speakingLanguage = speakingLanguage;
            configuration.speechFreeze = speechFreeze;
            configuration.speechLinkable = speechLinkable;
            configuration.speechAuthorized = speechAuthorized;
            // Float.compare puts -0.0 below 0.0 and NaN above every number. So -0.0 and -2 become
            // 0.0, 0.05 becomes 0.1, 0.5 is kept, and both 12 and NaN become 10.0.
            if (Float.compare(speakingSpeed, 0.0f) <= 0) {
                configuration.speakingSpeed = 0.0f;
            } else if (Float.compare(speakingSpeed, SPEAKING_SPEED_SLOW) <= 0) {
                configuration.speakingSpeed = SPEAKING_SPEED_SLOW;
            } else if (Float.compare(speakingSpeed, SPEAKING_SPEED_FAST) >= 0) {
                configuration.speakingSpeed = SPEAKING_SPEED_FAST;
            } else {
                configuration.speakingSpeed = speakingSpeed;
            }
            // Volume is held between 0 and 100: -5 becomes 0, 150 becomes 100, and 0 stays 0.
            configuration.speakingVolume = speakingVolume < 0 ?
                    0 : speakingVolume > SPEAKING_VOLUME_MAX ?
                    SPEAKING_VOLUME_MAX : speakingVolume;
            return configuration;
        }
    }
}
