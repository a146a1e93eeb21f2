/*
 * Turns a path and an optional param into a ParcelRequest and sends it through the IPC callable.
 * Synchronous calls go through ResponseUtils.syncCall with the current configuration. Asynchronous
 * calls go straight to the callable, with the callback wrapped so that results are posted to the
 * callback handler. Each request's config is built from the shared builder under its lock and
 * takes the timeout from the configuration at that moment, so setConfiguration changes only later
 * calls.
 */
package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Calls by path to the one context a request context names. Results of asynchronous calls are
 * delivered on the callback handler.
 */
public abstract class AbstractCall implements Caller {

    private final MasterIpcCallable ipcCallable;
    private final Handler callbackHandler;
    private final ParcelRequestContext requestContext;
    private final ParcelRequestConfig.Builder configBuilder;
    /**
     * Volatile so that a configuration set on one thread is seen by calls made on another; it
     * starts from the builder's defaults.
     */
    private volatile CallConfiguration configuration = new CallConfiguration.Builder().build();

    protected AbstractCall(
            MasterIpcCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        this.ipcCallable = ipcCallable;
        this.callbackHandler = callbackHandler;
        this.requestContext = requestContext;
        this.configBuilder = configBuilder;
    }

    protected MasterIpcCallable getIpcCallable() {
        return ipcCallable;
    }

    protected Handler getCallbackHandler() {
        return callbackHandler;
    }

    protected ParcelRequestContext getRequestContext() {
        return requestContext;
    }

    /**
     * Shared by the calls of this object, so each call sets every value it relies on.
     */
    protected ParcelRequestConfig.Builder getConfigBuilder() {
        return configBuilder;
    }

    @Override
    public void setConfiguration(CallConfiguration configuration) {
        // Null is refused so that buildRequest never reads a timeout from a null configuration.
        if (configuration == null) {
            throw new IllegalArgumentException("Argument configuration is null.");
        }
        this.configuration = configuration;
    }

    @Override
    public CallConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Response call(String action) throws CallException {
        return call(action, null);
    }

    @Override
    public Response call(String action, @Nullable Param param) throws CallException {
        // A synchronous call always marks the request as having a callback and is never sticky;
        // the answer or a CallException comes back through syncCall.
        return ResponseUtils.syncCall(ipcCallable, configuration, buildRequest(action, param, true, false));
    }

    @Override
    public Cancelable callAsync(String action, @Nullable ResponseCallback callback) {
        return callAsync(action, null, callback);
    }

    @Override
    public Cancelable callAsync(String action, @Nullable Param param, @Nullable ResponseCallback callback) {
        // hasCallback is false when no callback is given, and a null callback is passed on as
        // null.
        return ipcCallable.call(buildRequest(action, param, callback != null, false), wrapCallback(callback));
    }

    /**
     * The param must be null or a ParcelParam.
     */
    protected ParcelRequest buildRequest(String path, Param param, boolean hasCallback, boolean stickily) {
        // The path is checked before the shared builder is touched, so a bad path throws
        // IllegalArgumentException without changing any config.
        if (!ParcelRequest.isAbsolutePath(path)) {
            throw new IllegalArgumentException("Illegal path argument. Should be \"/xxx/.../...\"");
        }
        ParcelRequestConfig config;
        // Locked because the builder is shared: without the lock, a sticky call and a plain call
        // running at once could interleave their setters, and both could build with stickily true.
        synchronized (configBuilder) {
            config = configBuilder.setHasCallback(hasCallback)
                    .setStickily(stickily)
                    .setTimeout(configuration.getTimeout())
                    .build();
        }
        // The cast throws ClassCastException for a Param that is not a ParcelParam; a null param
        // stays null.
        return new ParcelRequest(requestContext, config, path, (ParcelParam) param);
    }

    /**
     * The result is posted to the callback handler; a null callback stays null.
     */
    protected ResponseCallback wrapCallback(final ResponseCallback callback) {
        if (callback == null) {
            return null;
        }
        return new ResponseCallback() {
            @Override
            public void onResponse(final Request request, final Response response) {
                // Moves delivery from the thread the IPC callable answers on to the handler's
                // looper; the request and response are handed over unchanged.
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(request, response);
                    }
                });
            }

            @Override
            public void onFailure(final Request request, final CallException e) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }
        };
    }

    /**
     * The updates and the result are posted to the callback handler; a null callback stays null.
     */
    protected StickyResponseCallback wrapStickyCallback(final StickyResponseCallback callback) {
        if (callback == null) {
            return null;
        }
        // Every sticky update, the complete response and a failure are each posted separately, and
        // the handler runs them in the order they were posted.
        return new StickyResponseCallback() {
            @Override
            public void onResponseStickily(final Request request, final Response response) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponseStickily(request, response);
                    }
                });
            }

            @Override
            public void onResponseCompletely(final Request request, final Response response) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponseCompletely(request, response);
                    }
                });
            }

            @Override
            public void onFailure(final Request request, final CallException e) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }
        };
    }
}
