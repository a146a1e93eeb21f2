/*
 * Pairs a service's info with a state string so that running services can be reported across
 * processes; the info is nested as a Parcelable, followed by the state.
 */
package com.calrorex.master.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running master service and its state.
 */
public class RunningService implements Parcelable {

    private final ServiceInfo serviceInfo;
    private final String state;

    public RunningService(ServiceInfo serviceInfo, String state) {
        this.serviceInfo = serviceInfo;
        this.state = state;
    }

    protected RunningService(Parcel in) {
        // Uses ServiceInfo's class loader so the nested Parcelable can be found when unparceled,
        // and follows the write order: info, then state.
        serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested info's writeToParcel.
        dest.writeParcelable(serviceInfo, flags);
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RunningService{" + serviceInfo + ", state=" + state + '}';
    }

    public static final Creator<RunningService> CREATOR = new Creator<RunningService>() {
        @Override
        public RunningService createFromParcel(Parcel in) {
            return new RunningService(in);
        }

        @Override
        public RunningService[] newArray(int size) {
            return new RunningService[size];
        }
    };
}
