package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Self calls with updates before the final answer; all come on the callback handler.
 */
public class BaseConvenientSelftStickyCallable extends BaseConvenientSelfCallable
        implements ConvenientSelfStickyCallable {

    public BaseConvenientSelftStickyCallable(
            IPCByMasterCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    @Override
    public Cancelable callStickily(Request request, @Nullable StickyResponseCallback callback) {
        return getIpcCallable().callStickily(request, wrapStickyCallback(callback));
    }
}
