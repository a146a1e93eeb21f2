/*
 * Carries a request to a skill: an action, an optional utterance, a parameter given as either raw
 * bytes or an in-process object, a content type and an IntentEnv. Instances are made only through
 * the Builder, which refuses to hold both parameter forms, refuses a second content type from the
 * two-argument setters, and fills empty strings for missing text fields. When parcelled, only the
 * action, utterance, bytes, content type and IntentEnv travel. The transient packageName and
 * paramObj stay behind.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SkillIntent implements Parcelable {

    /**
     * The category of an intent given by an utterance.
     */
    public static final String CATEGORY_SPEECH = "speech";

    private String action;
    private String utterance;
    private transient String packageName;
    private byte[] paramBytes;
    private transient Object paramObj;

    private String contentType;
    private IntentEnv intentEnv;

    private SkillIntent(String action) {
        this.action = action;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; packageName and paramObj are not read,
     * so a received intent has both null.
     */
    protected SkillIntent(Parcel in) {
        this.action = in.readString();
        this.utterance = in.readString();
        this.paramBytes = in.createByteArray();
        this.contentType = in.readString();
        this.intentEnv = in.readParcelable(IntentEnv.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.utterance);
        dest.writeByteArray(this.paramBytes);
        dest.writeString(this.contentType);
        dest.writeParcelable(this.intentEnv, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkillIntent> CREATOR = new Creator<SkillIntent>() {
        @Override
        public SkillIntent createFromParcel(Parcel in) {
            return new SkillIntent(in);
        }

        @Override
        public SkillIntent[] newArray(int size) {
            return new SkillIntent[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getUtterance() {
        return utterance;
    }

    /**
     * An intent with an utterance is a speech intent; one with only an action has no category.
     */
    public String getCategory() {
        return TextUtils.isEmpty(utterance) ? null : CATEGORY_SPEECH;
    }

    public String getPackageName() {
        return packageName;
    }

    public byte[] getParamBytes() {
        return paramBytes;
    }

    public Object getParamObj() {
        return paramObj;
    }

    public String getContentType() {
        return contentType;
    }

    public IntentEnv getIntentEnv() {
        return intentEnv;
    }

    public static final class Builder {

        private String action;
        private String utterance;

        private String packageName;
        private byte[] paramBytes;
        private Object paramObj;
        private String contentType;
        private IntentEnv intentEnv;

        public Builder() {
        }

        /**
         * Copies the action, utterance, package name and IntentEnv, but no parameter or content
         * type, so the new intent can take a fresh parameter without tripping checkContentType.
         */
        public Builder(SkillIntent skillIntent) {
            setAction(skillIntent.getAction())
                    .setUtterance(skillIntent.getUtterance())
                    .setPackageName(skillIntent.getPackageName())
                    .setIntentEnv(skillIntent.getIntentEnv());
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setUtterance(String utterance) {
            this.utterance = utterance;
            return this;
        }

        /**
         * Unlike the two-argument form, this skips checkContentType and always overwrites the
         * content type with the parcelable marker, even one set before.
         */
        public Builder setParam(Object param) {
            // Only a non-null object clashes with bytes already set; passing null just clears
            // paramObj.
            if (null != paramBytes && null != param) {
                throw new IllegalStateException("SkillIntent can not has both  paramBytes and paramObj !!!");
            }
            paramObj = param;
            contentType = "content-type/parcelable";
            return this;
        }

        public Builder setParam(Object param, String contentType) {
            // Throws if the new type is empty or a type was already set: setContentType("a")
            // followed by setParam(x, "b") fails here with IllegalArgumentException.
            checkContentType(contentType);
            if (null != paramBytes && null != param) {
                throw new IllegalStateException("SkillIntent can not has both  paramBytes and paramObj !!!");
            }
            paramObj = param;
            this.contentType = contentType;
            return this;
        }

        public Builder setParamBytes(byte[] paramBytes, String contentType) {
            checkContentType(contentType);
            if (null != paramBytes && null != paramObj) {
                throw new IllegalStateException("SkillIntent can not has both  paramBytes and paramObj !!!");
            }
            this.paramBytes = paramBytes;
            this.contentType = contentType;
            return this;
        }

        public Builder setContentType(String contentType) {
            checkContentType(contentType);
            this.contentType = contentType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setIntentEnv(IntentEnv intentEnv) {
            this.intentEnv = intentEnv;
            return this;
        }

        public SkillIntent build() {
            SkillIntent skillIntent = new SkillIntent(action);
            // Missing text fields become empty strings, so getUtterance never returns null on a
            // built intent and getCategory then returns null; the action alone may stay null.
            skillIntent.utterance = utterance == null ? "" : utterance;
            skillIntent.contentType = contentType == null ? "" : contentType;
            skillIntent.packageName = packageName == null ? "" : packageName;
            skillIntent.paramBytes = paramBytes;
            skillIntent.paramObj = paramObj;
            skillIntent.intentEnv = intentEnv;
            return skillIntent;
        }

        private void checkContentType(String contentType) {
            if (TextUtils.isEmpty(contentType)) {
                throw new IllegalArgumentException("setParam can not has empty contentType !!!");
            }

            // Any earlier non-empty contentType makes a second set through this check fail,
            // whether it came from setContentType, setParamBytes or either setParam.
            if (!TextUtils.isEmpty(this.contentType)) {
                throw new IllegalArgumentException("contentType has already set !!!");
            }
        }
    }
}
