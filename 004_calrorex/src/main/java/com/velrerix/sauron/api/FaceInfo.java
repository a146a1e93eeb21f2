package com.velrerix.sauron.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face in the "list" of a face service reply. The SDK only passes faces on to the app; no
 * member of a face is read here.
 */
public class FaceInfo implements Parcelable {

    public FaceInfo() {
    }

    protected FaceInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceInfo> CREATOR = new Creator<FaceInfo>() {
        @Override
        public FaceInfo createFromParcel(Parcel in) {
            return new FaceInfo(in);
        }

        @Override
        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };
}
