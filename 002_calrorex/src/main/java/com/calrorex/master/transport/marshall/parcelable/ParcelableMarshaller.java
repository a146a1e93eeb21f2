/*
 * Turns a Parcelable into bytes by writing it into a pooled Parcel, and rebuilds it by loading
 * those bytes into another Parcel and reading it back with the target class's loader. Each call
 * obtains and recycles its own Parcel, so calls share no state.
 */
package com.calrorex.master.transport.marshall.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.transport.marshall.Marshaller;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParcelableMarshaller implements Marshaller {

    @Override
    @SuppressWarnings("unchecked")
    public <P> P unmarshall(byte[] paramBytes, Type type) throws IOException {
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(paramBytes, 0, paramBytes.length);
            // The Parcel is rewound after loading the bytes; without this the read would start
            // past the data.
            parcel.setDataPosition(0);

            // A generic parameter type (e.g. List<Foo>) gives its raw class.
            Class<?> clazz = (Class<?>) (type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getRawType() : type);
            // The class loader lets readParcelable resolve the written class; the cast to P is
            // unchecked, so a wrong type surfaces only where the caller uses the result.
            return (P) parcel.readParcelable(clazz.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public byte[] marshall(Object param) throws IOException {
        // A null or non-Parcelable argument falls through to the IOException below.
        if (param instanceof Parcelable) {
            final Parcel parcel = Parcel.obtain();
            try {
                parcel.writeParcelable(((Parcelable) param), 0);
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        throw new IOException("param is not Parcelable!");
    }
}
