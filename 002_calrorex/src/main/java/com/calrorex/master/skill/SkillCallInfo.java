/*
 * Describes one callable skill entry. On top of the CallInfo path and description, it keeps
 * retain, pause and stop flags, a list of speech contexts, a match context and a read-only list of
 * utterances. Callers build it with the public constructor, then may add speech contexts, set
 * utterances and set the match context. To cross processes, writeToParcel writes the superclass
 * fields first, then the three flags as bytes, the context strings and the typed utterance list.
 * The private Parcel constructor reads them back in that same order.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrorex.master.component.CallInfo;
import com.calrorex.master.component.ComponentInfo;
import com.calrorex.master.component.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SkillCallInfo extends CallInfo implements Parcelable {

    private List<String> speechContextList;
    private String matchContext;
    private List<CallUtterance> utteranceList;
    private boolean retainCall;
    private boolean triggerPause;
    private boolean triggerStop;

    public SkillCallInfo(ComponentInfo parentComponent, String path, StringResource description,
                         boolean retainCall, boolean triggerPause, boolean triggerStop,
                         String speechContext) {
        super(parentComponent, path, description);
        this.retainCall = retainCall;
        this.triggerPause = triggerPause;
        this.triggerStop = triggerStop;
        // After this constructor the list always exists and holds the single speechContext when it
        // is non-empty, so addSpeechContext can append without a null check.
        speechContextList = new ArrayList<>();
        if (!TextUtils.isEmpty(speechContext)) {
            speechContextList.add(speechContext);
        }
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the stored list is a
     * read-only view over the caller's list, so later changes made through the caller's own
     * reference still show here.
     */
    public void setUtteranceList(List<CallUtterance> utteranceList) {
        if (utteranceList != null) {
            this.utteranceList = Collections.unmodifiableList(utteranceList);
        }
    }

    public List<CallUtterance> getUtteranceList() {
        return utteranceList;
    }

    public List<String> getSpeechContextList() {
        return speechContextList;
    }

    public String getMatchContext() {
        return matchContext;
    }

    public boolean isContextCall() {
        return null != speechContextList && !speechContextList.isEmpty();
    }

    public void setMatchContext(String matchContext) {
        this.matchContext = matchContext;
    }

    /**
     * Appends every element of the given collection; ArrayList.addAll throws NullPointerException
     * for a null collection.
     */
    public void addSpeechContext(Collection<String> speechContextList) {
        this.speechContextList.addAll(speechContextList);
    }

    /**
     * Resume means neither pause nor stop is set: with triggerPause false and triggerStop false
     * this returns true, and setting either flag makes it false.
     */
    public boolean isResumeCall() {
        return !triggerPause && !triggerStop;
    }

    public boolean isStopCall() {
        return triggerStop;
    }

    public boolean isPauseCall() {
        return triggerPause;
    }

    public boolean isRetainCall() {
        return retainCall;
    }

    public static final Creator<SkillCallInfo> CREATOR = new Creator<SkillCallInfo>() {
        @Override
        public SkillCallInfo createFromParcel(Parcel in) {
            return new SkillCallInfo(in);
        }

        @Override
        public SkillCallInfo[] newArray(int size) {
            return new SkillCallInfo[size];
        }
    };

    private SkillCallInfo(Parcel in) {
        super(in);
        // The field order here must mirror writeToParcel exactly, after the superclass has
        // consumed its own part; each flag byte counts as true when it is non-zero.
        retainCall = in.readByte() != 0;
        triggerPause = in.readByte() != 0;
        triggerStop = in.readByte() != 0;
        speechContextList = in.createStringArrayList();
        utteranceList = in.createTypedArrayList(CallUtterance.CREATOR);
        if (utteranceList != null) {
            utteranceList = Collections.unmodifiableList(utteranceList);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (retainCall ? 1 : 0));
        dest.writeByte((byte) (triggerPause ? 1 : 0));
        dest.writeByte((byte) (triggerStop ? 1 : 0));
        dest.writeStringList(speechContextList);
        dest.writeTypedList(utteranceList);
    }

    @Override
    public String toString() {
        return "SkillCallInfo{retain=" + retainCall + "triggerPause=" + triggerPause + ",triggerStop=" + triggerStop
                + ",parentComponent=" + getParentComponent().getName() + ", path='" + getPath() + '\''
                + ", speechContextList='" + getSpeechContextList() + '\''
                + ", description=" + getDescription() + ", utteranceList=" + this.utteranceList + '}';
    }
}
