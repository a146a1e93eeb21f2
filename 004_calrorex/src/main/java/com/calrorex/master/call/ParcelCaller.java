/*
 * Implements Caller by sending parcel requests from a fixed source id to a fixed target id through
 * a shared MasterIpcCallable. Each call builds a new ParcelRequest with context "master", callback
 * enabled, stickiness off, and the timeout of a fixed configuration: 5000 ms with retry on
 * failure. Blocking calls go through ResponseUtils.callBlocking together with that configuration,
 * while asynchronous calls hand the request straight to callable.call. The configuration cannot be
 * read or replaced from outside, because both accessors throw.
 */
package com.calrorex.master.call;

import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

public class ParcelCaller implements Caller {

    /**
     * 5000 ms, shorter than the 15000 ms that CallConfiguration.Builder uses by default.
     */
    private static final int DEFAULT_TIMEOUT = 5 * 1000;

    private final MasterIpcCallable callable;

    private final String sourceId;
    private final String targetId;

    /**
     * Built once per instance and never replaced, so every request from this caller uses a 5000 ms
     * timeout.
     */
    private final CallConfiguration configuration
            = new CallConfiguration.Builder()
            .setRetryOnFailure(true)//开启失败时重试
            .setTimeout(DEFAULT_TIMEOUT)
            .build();

    public ParcelCaller(String sourceId, String targetId, MasterIpcCallable callable) {
        this.sourceId = sourceId;
        this.targetId = targetId;

        this.callable = callable;
    }

    @Override
    public void setConfiguration(CallConfiguration configuration) {
        // Always throws, whatever configuration is passed.
        throw new UnsupportedOperationException();
    }

    @Override
    public CallConfiguration getConfiguration() {
        // Also always throws, so callers cannot inspect the fixed timeout or retry setting.
        throw new UnsupportedOperationException();
    }

    @Override
    public Response call(String action) throws CallException {
        // The cast to Param selects the two-argument overload and sends no parameter.
        return call(action, (Param) null);
    }

    @Override
    public Response call(String action, Param param) throws CallException {
        // The param is cast to ParcelParam. Null passes the cast, but any other Param
        // implementation throws ClassCastException here, before anything is sent.
        ParcelRequest request = new ParcelRequest(
                new ParcelRequestContext.Builder("master")
                        .setSourceId(sourceId).setTargetId(targetId)
                        .build(),
                new ParcelRequestConfig.Builder()
                        .setHasCallback(true)
                        .setStickily(false) //强制不使用粘性消息
                        .setTimeout(configuration.getTimeout())
                        .build(),
                action,
                (ParcelParam) param);

        // Only this blocking path passes the configuration, including its retry flag, onward;
        // callAsync passes just the request and callback.
        return ResponseUtils.callBlocking(callable, configuration, request);
    }

    @Override
    public Cancelable callAsync(String action, ResponseCallback callback) {
        // Delegates with a null param.
        return callAsync(action, null, callback);
    }

    @Override
    public Cancelable callAsync(String action, Param param, ResponseCallback callback) {
        ParcelRequest request = new ParcelRequest(
                new ParcelRequestContext.Builder("master")
                        .setSourceId(sourceId).setTargetId(targetId)
                        .build(),
                new ParcelRequestConfig.Builder()
                        .setHasCallback(true)
                        .setStickily(false) //强制不使用粘性消息
                        .setTimeout(configuration.getTimeout())
                        .build(),
                action,
                (ParcelParam) param);

        // Returns the callable's Cancelable directly; the request carries the same 5000 ms timeout
        // as in the blocking path.
        return callable.call(request, callback);
    }


}
