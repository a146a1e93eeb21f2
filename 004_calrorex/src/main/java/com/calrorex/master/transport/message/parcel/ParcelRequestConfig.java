/*
 * Holds the per-request options that travel with a request and that the Builder fills in. The
 * Builder writes into a private instance, and build hands out a field-by-field copy of it, so a
 * config already in flight does not change when the builder is reused. Booleans cross the parcel
 * as single bytes and are read back as true for any non-zero byte.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a request (or event) is to be treated: whether an answer is wanted, whether it is sticky, its
 * timeout, and whether it cancels an earlier request.
 */
public class ParcelRequestConfig implements Parcelable {

    private boolean hasCallback;
    private boolean stickily;
    private int timeout;
    private boolean cancelPrevious;
    /**
     * Null unless setCancelPrevious was called; toString shows it only when cancelPrevious is set.
     */
    private String previousRequestId;

    /**
     * Private so configs come only from the Builder or a Parcel. A new one has no callback, is not
     * sticky, has timeout 0 and cancels nothing.
     */
    private ParcelRequestConfig() {
    }

    protected ParcelRequestConfig(Parcel in) {
        // The field order here must match writeToParcel: two flags, the int timeout, the cancel
        // flag, then the id.
        hasCallback = in.readByte() != 0;
        stickily = in.readByte() != 0;
        timeout = in.readInt();
        cancelPrevious = in.readByte() != 0;
        previousRequestId = in.readString();
    }

    public boolean isHasCallback() {
        return hasCallback;
    }

    public boolean isSticky() {
        return stickily;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isCancelPrevious() {
        return cancelPrevious;
    }

    public String getPreviousRequestId() {
        return previousRequestId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0, so the reader's non-zero test restores the flag.
        dest.writeByte((byte) (hasCallback ? 1 : 0));
        dest.writeByte((byte) (stickily ? 1 : 0));
        dest.writeInt(timeout);
        dest.writeByte((byte) (cancelPrevious ? 1 : 0));
        dest.writeString(previousRequestId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Config{hasCallback=" + hasCallback + ", stickily=" + stickily + ", timeout=" + timeout
                + (cancelPrevious ? ", cancel=" + previousRequestId : "") + '}';
    }

    public static final Creator<ParcelRequestConfig> CREATOR = new Creator<ParcelRequestConfig>() {
        @Override
        public ParcelRequestConfig createFromParcel(Parcel in) {
            return new ParcelRequestConfig(in);
        }

        @Override
        public ParcelRequestConfig[] newArray(int size) {
            return new ParcelRequestConfig[size];
        }
    };

    public static class Builder {

        /**
         * The builder's working instance; build never returns it directly.
         */
        private final ParcelRequestConfig config = new ParcelRequestConfig();

        public Builder setHasCallback(boolean hasCallback) {
            config.hasCallback = hasCallback;
            return this;
        }

        public Builder setStickily(boolean stickily) {
            config.stickily = stickily;
            return this;
        }

        public Builder setTimeout(int timeout) {
            config.timeout = timeout;
            return this;
        }

        /**
         * Makes the request a cancellation of the earlier request with this id.
         */
        public Builder setCancelPrevious(String previousRequestId) {
            // The flag is only ever set to true here; the builder has no call that clears it once
            // it is set.
            config.cancelPrevious = true;
            config.previousRequestId = previousRequestId;
            return this;
        }

        /**
         * Each build gives a copy, so one builder can serve many requests.
         */
        public ParcelRequestConfig build() {
            ParcelRequestConfig copy = new ParcelRequestConfig();
            copy.hasCallback = config.hasCallback;
            copy.stickily = config.stickily;
            copy.timeout = config.timeout;
            copy.cancelPrevious = config.cancelPrevious;
            copy.previousRequestId = config.previousRequestId;
            return copy;
        }
    }
}
