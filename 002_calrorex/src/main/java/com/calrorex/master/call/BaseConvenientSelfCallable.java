package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Calls made as requests built first, so their id is known before sending (self intents pass
 * their objects through SkillParamCache under that id). Results come on the callback handler.
 */
public class BaseConvenientSelfCallable extends AbstractCall implements ConvenientSelfCallable {

    public BaseConvenientSelfCallable(
            IPCByMasterCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    /**
     * A request without param; cancelable asks for answers (a request without any cannot be
     * followed, nor cancelled), result for updates before the final answer (sticky).
     */
    @Override
    public Request createRequest(String path, boolean cancelable, boolean result) {
        return buildRequest(path, null, cancelable, result);
    }

    @Override
    public Cancelable call(Request request, @Nullable ResponseCallback callback) {
        return getIpcCallable().call(request, wrapCallback(callback));
    }
}
