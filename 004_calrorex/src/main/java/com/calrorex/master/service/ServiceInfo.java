/*
 * Carries a service name together with the package and class of the component that runs it, and
 * moves them between processes as a Parcelable. The parcel constructor rebuilds an instance from
 * the three strings that writeToParcel writes, and CREATOR is the hook Android uses to do that.
 * Instances cannot be changed after construction.
 */
package com.calrorex.master.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A master service: its name and the component that runs it.
 */
public class ServiceInfo implements Parcelable {

    private final String name;
    private final String packageName;
    private final String className;

    public ServiceInfo(String name, String packageName, String className) {
        this.name = name;
        this.packageName = packageName;
        this.className = className;
    }

    /**
     * Reads in the order writeToParcel writes: name, package, class. Changing the order on one
     * side only would shift the values into the wrong fields.
     */
    protected ServiceInfo(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        className = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(className);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows the component as "package/class".
        return "ServiceInfo{name=" + name + ", component=" + packageName + "/" + className + '}';
    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
