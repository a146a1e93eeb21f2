package com.calrorex.master.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One path that a component answers, with the component and an optional description.
 */
public abstract class CallInfo implements Parcelable {

    private final ComponentInfo parentComponent;
    private final String path;
    private final StringResource description;

    public CallInfo(ComponentInfo parentComponent, String path, StringResource description) {
        this.parentComponent = parentComponent;
        this.path = path;
        this.description = description;
    }

    /**
     * Reads what writeToParcel writes: the component, the path, the description.
     */
    protected CallInfo(Parcel in) {
        parentComponent = in.readParcelable(ComponentInfo.class.getClassLoader());
        path = in.readString();
        description = in.readParcelable(StringResource.class.getClassLoader());
    }

    public ComponentInfo getParentComponent() {
        return parentComponent;
    }

    public String getPath() {
        return path;
    }

    public StringResource getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parentComponent, flags);
        dest.writeString(path);
        dest.writeParcelable(description, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
