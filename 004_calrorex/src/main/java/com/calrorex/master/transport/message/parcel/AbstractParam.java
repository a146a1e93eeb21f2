package com.calrorex.master.transport.message.parcel;

/**
 * A param received from the far side, still in bytes.
 */
public abstract class AbstractParam extends ParcelBytesParam {

    protected AbstractParam(String type, byte[] data) {
        super(type, data);
    }
}
