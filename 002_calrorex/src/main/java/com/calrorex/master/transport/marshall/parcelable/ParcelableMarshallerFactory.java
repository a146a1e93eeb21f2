/*
 * Hands out a new ParcelableMarshaller on each create call and reports the PARCELABLE content
 * type, linking that format name to Parcel-based serialization.
 */
package com.calrorex.master.transport.marshall.parcelable;

import com.calrorex.master.transport.marshall.ContentTypes;
import com.calrorex.master.transport.marshall.Marshaller;
import com.calrorex.master.transport.marshall.MarshallerFactory;

public class ParcelableMarshallerFactory implements MarshallerFactory {
    @Override
    public Marshaller create() {
        return new ParcelableMarshaller();
    }

    @Override
    public String contentType() {
        return ContentTypes.PARCELABLE;
    }
}
