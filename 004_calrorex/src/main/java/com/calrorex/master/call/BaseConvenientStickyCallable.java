/*
 * Adds callback-style names over PathCall. call maps to callAsync. callStickily builds a sticky
 * request and sends it through the IPC callable's callStickily, with the callback wrapped so that
 * every update and the final result are posted to the callback handler.
 */
package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Path calls with every form of callback; results come on the callback handler.
 */
public class BaseConvenientStickyCallable extends PathCall implements ConvenientStickyCallable {

    public BaseConvenientStickyCallable(
            IPCByMasterCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    @Override
    public Cancelable call(String path, @Nullable ResponseCallback callback) {
        return callAsync(path, null, callback);
    }

    @Override
    public Cancelable call(String path, @Nullable Param param, @Nullable ResponseCallback callback) {
        return callAsync(path, param, callback);
    }

    @Override
    public Cancelable callStickily(String path, @Nullable StickyResponseCallback callback) {
        // With a null param the sticky request carries no param.
        return callStickily(path, null, callback);
    }

    @Override
    public Cancelable callStickily(String path, @Nullable Param param,
                                   @Nullable StickyResponseCallback callback) {
        // hasCallback follows whether a callback was given, and stickily is always true here; a
        // null callback goes on as null because wrapStickyCallback returns null for it.
        return getIpcCallable().callStickily(buildRequest(path, param, callback != null, true),
                wrapStickyCallback(callback));
    }
}
