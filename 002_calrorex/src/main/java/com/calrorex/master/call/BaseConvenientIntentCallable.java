package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.skill.SkillsProxy;
import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Path calls, and calls by intent: an intent travels as an implicit request (data "category" and
 * "utterance", as SkillCall sends it), and the master gives it to the skill that declares the
 * utterance.
 */
public class BaseConvenientIntentCallable extends BaseConvenientStickyCallable implements SkillsProxy {

    public BaseConvenientIntentCallable(
            IPCByMasterCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    @Override
    public Response call(SkillIntent intent) throws CallException {
        return call(intent, (Param) null);
    }

    @Override
    public Cancelable call(SkillIntent intent, @Nullable ResponseCallback callback) {
        return call(intent, null, callback);
    }

    @Override
    public Response call(SkillIntent intent, @Nullable Param param) throws CallException {
        return ResponseUtils.syncCall(getIpcCallable(), getConfiguration(), buildRequest(intent, param, true));
    }

    @Override
    public Cancelable call(SkillIntent intent, @Nullable Param param, @Nullable ResponseCallback callback) {
        return getIpcCallable().call(buildRequest(intent, param, callback != null), wrapCallback(callback));
    }

    private Request buildRequest(SkillIntent intent, Param param, boolean hasCallback) {
        ParcelRequestConfig config;
        synchronized (getConfigBuilder()) {
            config = getConfigBuilder().setHasCallback(hasCallback)
                    .setStickily(false)
                    .setTimeout(getConfiguration().getTimeout())
                    .build();
        }
        Map<String, String> data = new HashMap<>();
        data.put("category", intent.getCategory());
        data.put("utterance", intent.getUtterance());
        return new ParcelImplicitRequest(getRequestContext(), config, data, (ParcelParam) param);
    }
}
