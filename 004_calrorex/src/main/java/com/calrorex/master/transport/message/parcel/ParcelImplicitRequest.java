/*
 * Describes a request that carries a map of string data instead of a path. The id and creation
 * time are set at construction, and it also holds a context, a config and a wrapped param. It
 * moves between processes as a Parcelable, and the data map is written as a Serializable HashMap.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * A request without a path: the master picks the receiver from its data (e.g. a speech
 * utterance).
 */
public class ParcelImplicitRequest implements Request, Parcelable {

    private final String id;
    private final long when;
    private final ParcelRequestContext context;
    private final ParcelRequestConfig config;
    /**
     * Declared as a HashMap, so it can be passed to writeSerializable and cast back after
     * readSerializable.
     */
    private final HashMap<String, String> data;
    private final ParcelParamWrap param;

    public ParcelImplicitRequest(ParcelRequestContext context, ParcelRequestConfig config,
                                 Map<String, String> data, ParcelParam param) {
        this.id = ParcelIdGenerator.nextId();
        this.when = System.currentTimeMillis();
        this.context = context;
        this.config = config;
        // Copies the map, so later changes to the caller's map do not reach the request. A null
        // map throws NullPointerException here.
        this.data = new HashMap<>(data);
        // A null param is replaced by an EmptyParam, so the wrap is never null.
        this.param = (param == null ? new EmptyParam() : param).toWrap();
    }

    @SuppressWarnings("unchecked")
    protected ParcelImplicitRequest(Parcel in) {
        id = in.readString();
        when = in.readLong();
        context = in.readParcelable(ParcelRequestContext.class.getClassLoader());
        config = in.readParcelable(ParcelRequestConfig.class.getClassLoader());
        // readSerializable returns a Serializable. The cast is only checked as HashMap, not its
        // key and value types.
        data = (HashMap<String, String>) in.readSerializable();
        param = in.readParcelable(ParcelParamWrap.class.getClassLoader());
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Implicit requests have no path.
     */
    @Override
    public String getPath() {
        // Callers that route by getPath get null for this type of request.
        return null;
    }

    @Override
    public long getWhen() {
        return when;
    }

    @Override
    public Param getParam() {
        return param.unwrap();
    }

    public ParcelRequestContext getContext() {
        return context;
    }

    public ParcelRequestConfig getConfig() {
        return config;
    }

    public Map<String, String> getData() {
        // Returns the internal map itself, so changes made through it change the request.
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(when);
        dest.writeParcelable(context, flags);
        dest.writeParcelable(config, flags);
        // Write order: id, when, context, config, data, param. The parcel constructor relies on
        // this order.
        dest.writeSerializable(data);
        dest.writeParcelable(param, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows only the id, the data and the context, not the config or the param.
        return "ParcelImplicitRequest{id=" + id + ", data=" + data + ", " + context + '}';
    }

    public static final Creator<ParcelImplicitRequest> CREATOR = new Creator<ParcelImplicitRequest>() {
        @Override
        public ParcelImplicitRequest createFromParcel(Parcel in) {
            return new ParcelImplicitRequest(in);
        }

        @Override
        public ParcelImplicitRequest[] newArray(int size) {
            return new ParcelImplicitRequest[size];
        }
    };
}
