package com.calrorex.master.component;

import android.os.Parcel;

/**
 * A component of this app that the master calls: its name (the component's class name) and its
 * package.
 */
public class ComponentInfo extends ComponentBaseInfo {

    public ComponentInfo(String name, String packageName) {
        super(name, packageName);
    }

    protected ComponentInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ComponentInfo> CREATOR = new Creator<ComponentInfo>() {
        @Override
        public ComponentInfo createFromParcel(Parcel in) {
            return new ComponentInfo(in);
        }

        @Override
        public ComponentInfo[] newArray(int size) {
            return new ComponentInfo[size];
        }
    };
}
