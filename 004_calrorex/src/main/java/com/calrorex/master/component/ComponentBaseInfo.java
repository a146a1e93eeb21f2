/*
 * Holds a component's name and package as an immutable pair that can cross processes as a
 * Parcelable; the parcel carries the name first, then the package, and CREATOR rebuilds it in that
 * order.
 */
package com.calrorex.master.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skill or service component on the robot: its name and the package that holds it.
 */
public class ComponentBaseInfo implements Parcelable {

    private final String name;
    private final String packageName;

    public ComponentBaseInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * Must read in the order writeToParcel writes, name then package, or the two fields swap.
     */
    protected ComponentBaseInfo(Parcel in) {
        name = in.readString();
        packageName = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so the contents flags are 0.
        return 0;
    }

    @Override
    public String toString() {
        return "ComponentBaseInfo{name=" + name + ", package=" + packageName + '}';
    }

    public static final Creator<ComponentBaseInfo> CREATOR = new Creator<ComponentBaseInfo>() {
        @Override
        public ComponentBaseInfo createFromParcel(Parcel in) {
            return new ComponentBaseInfo(in);
        }

        @Override
        public ComponentBaseInfo[] newArray(int size) {
            return new ComponentBaseInfo[size];
        }
    };
}
