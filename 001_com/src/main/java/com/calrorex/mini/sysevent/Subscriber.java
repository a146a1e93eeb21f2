/*
 * Represents one event subscription: a random UUID, the owning skill name, a priority, an interest
 * key and the receiver and event it is bound to. SubscriberManager groups subscribers by the
 * interest string. The package-private fluent setters let only classes in this package configure
 * one. Only the UUID, skill name, priority and interest cross a Parcel, so a copy read back has no
 * receiver or event.
 */
package com.calrorex.mini.sysevent;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.receiver.base.Receiver;

import java.util.UUID;

public class Subscriber implements Parcelable {

    private final String mUuid;
    private String mSkillName;
    private int mPriority;
    private String mInterest;
    private Receiver<BaseEvent> mReceiver;
    private BaseEvent mEvent;

    public Subscriber() {
        // Each construction gets a fresh UUID. Equals is not overridden, so list lookups in
        // SubscriberManager match by identity, not by these fields.
        mUuid = UUID.randomUUID().toString();
    }


    /**
     * Fields must be read in exactly the order writeToParcel writes them. mReceiver and mEvent
     * stay null in the result.
     */
    protected Subscriber(Parcel in) {
        mUuid = in.readString();
        mSkillName = in.readString();
        mPriority = in.readInt();
        mInterest = in.readString();
    }

    public static final Creator<Subscriber> CREATOR = new Creator<Subscriber>() {
        @Override
        public Subscriber createFromParcel(Parcel in) {
            return new Subscriber(in);
        }

        @Override
        public Subscriber[] newArray(int size) {
            return new Subscriber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must stay in step with the Parcel constructor above; adding a field means
        // changing both.
        dest.writeString(mUuid);
        dest.writeString(mSkillName);
        dest.writeInt(mPriority);
        dest.writeString(mInterest);
    }

    Subscriber bindSkillName(String name) {
        this.mSkillName = name;
        return this;
    }

    Subscriber setPriority(int priority) {
        this.mPriority = priority;
        return this;
    }

    Subscriber setInterest(@NonNull String interest) {
        this.mInterest = interest;
        return this;
    }

    Subscriber setReceiver(@NonNull Receiver<BaseEvent> receiver) {
        this.mReceiver = receiver;
        return this;
    }

    Subscriber bindEvent(BaseEvent event) {
        mEvent = event;
        return this;
    }

    public BaseEvent getEvent() {
        return mEvent;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getSkillName() {
        return mSkillName;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getInterest() {
        return mInterest;
    }

    public Receiver<BaseEvent> getReceiver() {
        return mReceiver;
    }

    /**
     * Requires setReceiver to have been called first. The boolean comes straight from the
     * receiver.
     */
    public boolean onEvent(BaseEvent baseEvent) {
        return this.mReceiver.onReceive(baseEvent);
    }


    @Override
    public String toString() {
        return "Subscriber{" +
                "mUuid='" + mUuid + '\'' +
                ", mSkillName='" + mSkillName + '\'' +
                ", mPriority=" + mPriority +
                ", mInterest='" + mInterest + '\'' +
                '}';
    }
}
