package com.calrorex.master.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A string (or string array) resource of a package, named by package and resource id, so the
 * master can read it in any locale.
 */
public class StringResource implements Parcelable {

    private final String packageName;
    private final int resourceId;

    public StringResource(String packageName, int resourceId) {
        this.packageName = packageName;
        this.resourceId = resourceId;
    }

    protected StringResource(Parcel in) {
        packageName = in.readString();
        resourceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(resourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "StringResource{package=" + packageName + ", id=" + resourceId + '}';
    }

    public static final Creator<StringResource> CREATOR = new Creator<StringResource>() {
        @Override
        public StringResource createFromParcel(Parcel in) {
            return new StringResource(in);
        }

        @Override
        public StringResource[] newArray(int size) {
            return new StringResource[size];
        }
    };
}
