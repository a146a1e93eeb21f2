package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A param as it travels: its type name and its bytes.
 */
public class ParcelParamWrap implements Parcelable {

    private final String type;
    private final byte[] data;

    public ParcelParamWrap(String type, byte[] data) {
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    protected ParcelParamWrap(Parcel in) {
        type = in.readString();
        data = in.createByteArray();
    }

    /**
     * The received form of the param; its bytes are decoded by ProtoParam or ParcelableParam.
     */
    public AbstractParam unwrap() {
        return new AbstractParam(type, data) {
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelParamWrap> CREATOR = new Creator<ParcelParamWrap>() {
        @Override
        public ParcelParamWrap createFromParcel(Parcel in) {
            return new ParcelParamWrap(in);
        }

        @Override
        public ParcelParamWrap[] newArray(int size) {
            return new ParcelParamWrap[size];
        }
    };
}
