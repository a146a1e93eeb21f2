/*
 * Holds a read-only list of string resources used as utterances and parcels it as a typed list,
 * rebuilding the list on the receiving side.
 */
package com.calrorex.master.skill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.component.StringResource;

import java.util.Collections;
import java.util.List;

public class CallUtteranceFilter implements Parcelable {

    private List<StringResource> utteranceList;

    public CallUtteranceFilter(List<StringResource> utteranceList) {
        // The caller's list is wrapped, not copied, so later changes to it still show through; a
        // null list makes Collections.unmodifiableList throw NullPointerException.
        this.utteranceList = Collections.unmodifiableList(utteranceList);
    }

    private CallUtteranceFilter(Parcel in) {
        utteranceList = in.createTypedArrayList(StringResource.CREATOR);
        // createTypedArrayList returns null when a null list was written, so only a non-null
        // result is wrapped, and the field can be null after unparceling.
        if (utteranceList != null) {
            utteranceList = Collections.unmodifiableList(utteranceList);
        }
    }

    public List<StringResource> getUtteranceList() {
        return utteranceList;
    }

    public static final Creator<CallUtteranceFilter> CREATOR = new Creator<CallUtteranceFilter>() {
        @Override
        public CallUtteranceFilter createFromParcel(Parcel in) {
            return new CallUtteranceFilter(in);
        }

        @Override
        public CallUtteranceFilter[] newArray(int size) {
            return new CallUtteranceFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(utteranceList);
    }

    @Override
    public String toString() {
        return "SkillIntentFilter{" +
                ", utteranceList=" + utteranceList +
                '}';
    }
}
