package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.CallListener;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;

/**
 * Sends a request to a path and forwards its response, updates and errors to a listener.
 */
public abstract class PathCall extends AbstractCall implements EventCaller {

    protected PathCall(
            MasterIpcCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    @Override
    public Cancelable callWithEventListener(String path, final CallListener callback) {
        return callWithEventListener(path, null, callback);
    }

    @Override
    public Cancelable callWithEventListener(
            String path, @Nullable Param param, final CallListener callback) {
        // The path must pass ParcelRequest.isAbsolutePath, such as "/a/b". A bad path is rejected
        // before any request is sent.
        if (!ParcelRequest.isAbsolutePath(path)) {
            throw new IllegalArgumentException("Illegal path argument. Should be \"/xxx/.../...\"");
        }

        // Checked before sending, since every result is forwarded to this listener.
        if (callback == null) {
            throw new IllegalArgumentException("Callback argument is null.");
        }

        // Always asks for callbacks and is sticky, unlike SkillCall's requests. No timeout is set
        // here, so the builder's value stands.
        final ParcelRequestConfig config = getConfigBuilder()
                .setHasCallback(true)
                .setStickily(true)
                .build();

        // Results are delivered on the callback handler
        return getIpcCallable().call(
                new ParcelRequest(getRequestContext(), config, path, (ParcelParam) param),
                new CallListener() {
                    @Override
                    public void onResponse(final Request result, final Response response) {
                        // Each event is posted rather than invoked directly. The listener
                        // therefore runs on the handler's thread, in the order the events were
                        // posted. Arguments are passed through unchanged.
                        getCallbackHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, response);
                            }
                        });
                    }

                    @Override
                    public void onUpdate(final Request result, final Response response) {
                        getCallbackHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUpdate(result, response);
                            }
                        });
                    }

                    @Override
                    public void onError(final Request result, final CallException error) {
                        getCallbackHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(result, error);
                            }
                        });
                    }
                }
        );
    }
}
