/*
 * A ParcelParam with a zero-length payload, so isValid() returns true.
 */
package com.calrorex.master.transport.message.parcel;

public class EmptyParam extends ParcelParam {

    public static final String typeName = "EmptyParam";

    public EmptyParam() {
        super(typeName, new byte[0]);
    }
}
