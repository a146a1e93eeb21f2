/*
 * Identifies one resource of a service by a pair of strings that sessions compete for. Value
 * equality on both strings lets items from several competings merge without duplicates in a set.
 * Parcelable support carries the pair across processes in the order it was written.
 */
package com.calrorex.master.competition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One resource of a service that sessions compete for, e.g. ("motor", "motor-3").
 */
public class CompetingItem implements Parcelable {

    private final String service;
    private final String item;

    public CompetingItem(String service, String item) {
        this.service = service;
        this.item = item;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one side alone swaps or
     * breaks the fields.
     */
    protected CompetingItem(Parcel in) {
        service = in.readString();
        item = in.readString();
    }

    public String getService() {
        return service;
    }

    public String getItem() {
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompetingItem)) {
            return false;
        }
        CompetingItem that = (CompetingItem) o;
        // Both fields must be non-null, since equals and hashCode call methods on them directly.
        return service.equals(that.service) && item.equals(that.item);
    }

    @Override
    public int hashCode() {
        // Items equal under equals hash alike, e.g. ("a", "b") gives 31 * 97 + 98 = 3105.
        return 31 * service.hashCode() + item.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service);
        dest.writeString(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows as service/item, e.g. motor/motor-3.
        return service + "/" + item;
    }

    public static final Creator<CompetingItem> CREATOR = new Creator<CompetingItem>() {
        @Override
        public CompetingItem createFromParcel(Parcel in) {
            return new CompetingItem(in);
        }

        @Override
        public CompetingItem[] newArray(int size) {
            return new CompetingItem[size];
        }
    };
}
