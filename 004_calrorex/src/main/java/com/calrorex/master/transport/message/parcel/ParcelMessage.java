/*
 * Wraps a single Parcelable so it can cross the process boundary as one message. writeToParcel
 * stores the content with writeParcelable, and the Parcel constructor, reached through CREATOR,
 * reads it back. Readers use getContentClass to decide how to handle what getContent returns.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unit that travels between the SDK and the master: one request, response or event.
 */
public class ParcelMessage implements Parcelable {

    private final Parcelable content;

    public ParcelMessage(Parcelable content) {
        this.content = content;
    }

    protected ParcelMessage(Parcel in) {
        // Reads the content with this class's loader, so the content's class must be loadable by
        // that loader.
        content = in.readParcelable(ParcelMessage.class.getClassLoader());
    }

    public Class<? extends Parcelable> getContentClass() {
        // The content must be non-null here, or getClass throws.
        return content.getClass();
    }

    public Parcelable getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ParcelMessage{" + content + '}';
    }

    public static final Creator<ParcelMessage> CREATOR = new Creator<ParcelMessage>() {
        @Override
        public ParcelMessage createFromParcel(Parcel in) {
            return new ParcelMessage(in);
        }

        @Override
        public ParcelMessage[] newArray(int size) {
            return new ParcelMessage[size];
        }
    };
}
