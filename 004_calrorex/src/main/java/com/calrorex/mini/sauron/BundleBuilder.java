/*
 * Wraps an Android Bundle in a fluent builder. Each put method passes its key and value to the
 * matching Bundle setter and returns the same builder, so calls can be chained. build then turns
 * the collected Bundle into a transport Param through ParcelableParam.create. MessageParams uses
 * it as new BundleBuilder().putLong(...).build() to make a timeout parameter. Every put writes
 * into one Bundle, so a later put with the same key replaces the earlier value, whatever its type.
 */
package com.calrorex.mini.sauron;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.Param;

import java.io.Serializable;
import java.util.ArrayList;

class BundleBuilder {

    /**
     * Package-private and mutable: every put writes here, and build reads whatever the Bundle
     * holds at the moment it is called.
     */
    Bundle bundle = new Bundle();

    /**
     * Returning this is what lets calls chain, and each put method below follows the same pattern.
     */
    BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    BundleBuilder putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    BundleBuilder putBooleanArray(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
        return this;
    }

    BundleBuilder putIntArray(String key, int[] value) {
        bundle.putIntArray(key, value);
        return this;
    }

    BundleBuilder putLongArray(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    BundleBuilder putDoubleArray(String key, double[] value) {
        bundle.putDoubleArray(key, value);
        return this;
    }

    BundleBuilder putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    BundleBuilder putByte(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    BundleBuilder putChar(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    BundleBuilder putShort(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    BundleBuilder putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    BundleBuilder putCharSequence(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    /**
     * TargetApi only silences lint. Bundle.putSize and putSizeF exist only from API 21, so code
     * running on an older device must not reach these methods.
     */
    @TargetApi(21)
    BundleBuilder putSize(String key, Size value) {
        bundle.putSize(key, value);
        return this;
    }

    @TargetApi(21)
    BundleBuilder putSizeF(String key, SizeF value) {
        bundle.putSizeF(key, value);
        return this;
    }

    BundleBuilder putParcelableArray(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    BundleBuilder putParcelableArrayList(String key,
                                         ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    BundleBuilder putSparseParcelableArray(
            String key, SparseArray<? extends Parcelable> value) {
        bundle.putSparseParcelableArray(key, value);
        return this;
    }

    BundleBuilder putIntegerArrayList(String key,
                                      ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    BundleBuilder putStringArrayList(String key,
                                     ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    BundleBuilder putCharSequenceArrayList(
            String key, ArrayList<CharSequence> value) {
        bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    /**
     * The value is written with Java serialization when the Bundle is parceled, so the receiving
     * side needs the value's class to read it back.
     */
    BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    BundleBuilder putByteArray(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    BundleBuilder putShortArray(String key, short[] value) {
        throw new RuntimeException("Stub!");
    }

    BundleBuilder putCharArray(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    BundleBuilder putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    BundleBuilder putCharSequenceArray(
            String key, CharSequence[] value) {
        bundle.putCharSequenceArray(key, value);
        return this;
    }

    BundleBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    BundleBuilder putBinder(String key, IBinder value) {
        bundle.putBinder(key, value);
        return this;
    }

    /**
     * Produces the Param that goes over the transport, and MessageParams.toBundle reverses it with
     * ParcelableParam.from(param, Bundle.class). build leaves the bundle field in place, so any
     * puts made afterwards still go into the same Bundle object.
     */
    Param build() {
        return ParcelableParam.create(bundle);
    }
}
