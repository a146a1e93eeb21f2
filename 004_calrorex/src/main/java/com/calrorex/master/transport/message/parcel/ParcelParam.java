/*
 * Base Param holding a type name and a byte payload; subclasses pass both to the constructor, and
 * toWrap builds a ParcelParamWrap from the same two values.
 */
package com.calrorex.master.transport.message.parcel;

import com.calrorex.transport.message.Param;

public class ParcelParam implements Param {

    private final String type;
    private final byte[] data;

    protected ParcelParam(String type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String getType() {
        return type;
    }

    // True when the param carries no data
    @Override
    public boolean isValid() {
        if (data == null || data.length <= 0) {
            return true;
        }
        return false;
    }

    ParcelParamWrap toWrap() {
        return new ParcelParamWrap(type, data);
    }

    @Override
    public String toString() {
        // Only the type is shown, never the payload bytes.
        return "Param{" + "type='" + type + '\'' + '}';
    }
}
