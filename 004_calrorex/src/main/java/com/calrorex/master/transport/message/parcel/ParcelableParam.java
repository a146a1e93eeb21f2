/*
 * Turns a Parcelable into param bytes and back. create writes the value into a pooled Parcel and
 * keeps both the value and the marshalled bytes. from accepts either such a param directly or a
 * received byte param tagged with this type, which it unmarshalls with the target class's loader.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.transport.message.Param;

/**
 * A Parcelable as a param; its bytes are the parcel of the value.
 */
public class ParcelableParam<T extends Parcelable> extends ParcelParam {

    private static final String TYPE = "ParcelableParam";

    private final T value;

    private ParcelableParam(T value, byte[] data) {
        super(TYPE, data);
        this.value = value;
    }

    public static <T extends Parcelable> ParcelableParam<T> create(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name ahead of the fields, and readParcelable in
            // from needs that name to rebuild the value.
            parcel.writeParcelable(value, 0);
            return new ParcelableParam<>(value, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads a param as a value of the given class, with that class's loader.
     *
     * @throws InvalidParcelableParamException when the param holds no such value
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> ParcelableParam<T> from(Param param, Class<T> clazz)
            throws InvalidParcelableParamException {
        // Fast path for a param built locally by create: no bytes are parsed when the held value
        // already fits the class.
        if (param instanceof ParcelableParam && clazz.isInstance(((ParcelableParam<?>) param).value)) {
            return (ParcelableParam<T>) param;
        }
        // A null param also lands here, since instanceof is false for null.
        if (!(param instanceof ParcelBytesParam) || !TYPE.equals(param.getType())) {
            throw new InvalidParcelableParamException("Param " + param + " is not a " + clazz.getName());
        }
        byte[] data = ((ParcelBytesParam) param).getData();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end, so it must be rewound before reading.
            parcel.setDataPosition(0);
            Parcelable value = parcel.readParcelable(clazz.getClassLoader());
            if (!clazz.isInstance(value)) {
                throw new InvalidParcelableParamException("Param " + param + " is not a " + clazz.getName());
            }
            return new ParcelableParam<>((T) value, data);
        } catch (RuntimeException e) {
            throw new InvalidParcelableParamException("Param " + param + " is not a " + clazz.getName(), e);
        } finally {
            parcel.recycle();
        }
    }

    public T getParcelable() {
        return value;
    }

    public T getValue() {
        return value;
    }

    public static class InvalidParcelableParamException extends Exception {

        public InvalidParcelableParamException(String message) {
            super(message);
        }

        public InvalidParcelableParamException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
