/*
 * Describes one event that moves between processes as a Parcelable. The id and timestamp are set
 * when the event is built. The action also serves as the path, the config holds the sticky flag,
 * and the param is wrapped. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them. Once built, an event does not change.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.Param;

/**
 * An event pushed by the master. A sticky event is kept and replayed to later subscribers.
 */
public class ParcelEvent implements Event, Parcelable {

    private final String id;
    private final long when;
    private final String action;
    private final ParcelRequestConfig config;
    private final ParcelParamWrap param;

    public ParcelEvent(String action, ParcelParam param, boolean sticky) {
        this.id = ParcelIdGenerator.nextId();
        // Wall-clock time at creation in the sending process. Parcelling keeps it, so a receiver
        // sees the time the event was created, not the time it arrived.
        this.when = System.currentTimeMillis();
        this.action = action;
        // Only the sticky flag is set explicitly. All other config settings take the builder's
        // defaults.
        this.config = new ParcelRequestConfig.Builder().setStickily(sticky).build();
        // A null param is replaced by an EmptyParam, so the wrap is never null and getParam always
        // has something to unwrap.
        this.param = (param == null ? new EmptyParam() : param).toWrap();
    }

    protected ParcelEvent(Parcel in) {
        id = in.readString();
        when = in.readLong();
        action = in.readString();
        // Each nested Parcelable is read with its own class's loader, in the order writeToParcel
        // writes them.
        config = in.readParcelable(ParcelRequestConfig.class.getClassLoader());
        param = in.readParcelable(ParcelParamWrap.class.getClassLoader());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getPath() {
        // The path is the action string itself.
        return action;
    }

    @Override
    public long getWhen() {
        return when;
    }

    @Override
    public Param getParam() {
        return param.unwrap();
    }

    public ParcelRequestConfig getConfig() {
        return config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(when);
        dest.writeString(action);
        dest.writeParcelable(config, flags);
        dest.writeParcelable(param, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ParcelEvent{action=" + action + ", sticky=" + config.isSticky() + '}';
    }

    public static final Creator<ParcelEvent> CREATOR = new Creator<ParcelEvent>() {
        @Override
        public ParcelEvent createFromParcel(Parcel in) {
            return new ParcelEvent(in);
        }

        @Override
        public ParcelEvent[] newArray(int size) {
            return new ParcelEvent[size];
        }
    };
}
