/*
 * Keeps its own reference to the payload because ParcelParam's field is private; getData returns
 * that same array.
 */
package com.calrorex.master.transport.message.parcel;

public class ParcelBytesParam extends ParcelParam {

    private final byte[] data2;

    public ParcelBytesParam(String type, byte[] data) {
        super(type, data);
        data2 = data;
    }

    public byte[] getData() {
        return data2;
    }
}
