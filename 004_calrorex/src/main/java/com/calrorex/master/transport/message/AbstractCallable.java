/*
 * Tracks outgoing calls by request id and sends each answer to the listener that waits for it.
 * call registers the listener, may schedule a timeout on the executor, and then hands the request
 * to the subclass's sendRequest. onSuccess and onFailure remove the entry before calling the
 * listener, so a second final answer for the same id finds nothing. The returned Cancelable drops
 * the entry and sends a cancel-previous request on the same path. Subclasses report answers
 * through the ResponseCallbacks methods and call handleDisconnected and cleanupDisconnected when
 * far contexts go away.
 */
package com.calrorex.master.transport.message;

import com.calrorex.executor.Cancellable;
import com.calrorex.executor.ThreadBoundExecutor;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.chain.CompletionCallback;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.CallListener;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests and keeps, per request id, who waits for the answer. Answers come back through
 * {@link ResponseCallbacks}. A call that is not sticky fails with 408 when no answer comes within
 * the timeout of its request config.
 */
public abstract class AbstractCallable implements ResponseCallbacks {

    private final ThreadBoundExecutor executor;
    /**
     * Only calls that have a listener are stored. A second call with the same request id replaces
     * the first entry.
     */
    private final ConcurrentHashMap<String, PendingCall> pendingCalls = new ConcurrentHashMap<>();

    protected AbstractCallable(ThreadBoundExecutor executor) {
        this.executor = executor;
    }

    protected abstract void sendRequest(Request request, CompletionCallback callback);

    /**
     * The callback gets the final answer only; a null callback waits for nothing.
     */
    public Cancelable call(Request request, final ResponseCallback callback) {
        // Answers are mapped to the one-shot callback. Sticky updates are dropped, and errors
        // become onFailure.
        return call(request, callback == null ? null : new CallListener() {
            @Override
            public void onResponse(Request request, Response response) {
                callback.onResponse(request, response);
            }

            @Override
            public void onUpdate(Request request, Response response) {
            }

            @Override
            public void onError(Request request, CallException exception) {
                callback.onFailure(request, exception);
            }
        });
    }

    public Cancelable callStickily(Request request, final StickyResponseCallback callback) {
        // Sticky updates go to onResponseStickily, and the final answer goes to
        // onResponseCompletely.
        return call(request, callback == null ? null : new CallListener() {
            @Override
            public void onResponse(Request request, Response response) {
                callback.onResponseCompletely(request, response);
            }

            @Override
            public void onUpdate(Request request, Response response) {
                callback.onResponseStickily(request, response);
            }

            @Override
            public void onError(Request request, CallException exception) {
                callback.onFailure(request, exception);
            }
        });
    }

    public Cancelable call(final Request request, CallListener listener) {
        final String id = request.getId();
        if (listener != null) {
            final PendingCall call = new PendingCall(request, listener);
            // The entry is stored before sendRequest, so a send failure reported from inside
            // sendRequest, or a very early answer, can still find it.
            pendingCalls.put(id, call);
            ParcelRequestConfig config = request instanceof ParcelRequest
                    ? ((ParcelRequest) request).getConfig() : null;
            // Example: a non-sticky config with timeout 3000 schedules a 408 failure after 3000
            // ms, unless an answer removes the entry and cancels the timer first. A sticky config,
            // a timeout of zero or less, or a request that is not a ParcelRequest gets no timer.
            if (config != null && !config.isSticky() && config.getTimeout() > 0) {
                call.timeout = executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through onFailure. If the answer has already arrived, the entry is
                        // gone and the timer does nothing.
                        onFailure(id, new CallException(408, "Request timeout. request=" + request));
                    }
                }, config.getTimeout(), TimeUnit.MILLISECONDS);
            }
        }
        sendRequest(request, new CompletionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                // A send failure becomes a 500 for the pending call. When no listener was given,
                // onFailure finds no entry and nothing happens.
                AbstractCallable.this.onFailure(id, new CallException(500, "Send request failed.", e));
            }
        });
        return new Cancelable() {
            @Override
            public void cancel() {
                // After the entry is removed, a late answer is ignored. The listener gets neither
                // a result nor an error because of the cancel.
                PendingCall call = pendingCalls.remove(id);
                if (call != null) {
                    call.cancelTimeout();
                }
                // The far side is told, so it can stop working on the request.
                if (request instanceof ParcelRequest) {
                    ParcelRequest parcelRequest = (ParcelRequest) request;
                    // The cancel message uses the original context and path, a null param, and a
                    // config naming the cancelled id. Whether it is sent successfully is ignored.
                    sendRequest(new ParcelRequest(parcelRequest.getContext(),
                            new ParcelRequestConfig.Builder().setCancelPrevious(id).build(),
                            parcelRequest.getPath(), null), IGNORED);
                }
            }
        };
    }

    @Override
    public void onSuccess(ParcelResponse response) {
        PendingCall call = pendingCalls.remove(response.getRequestId());
        if (call != null) {
            call.cancelTimeout();
            call.listener.onResponse(call.request, response);
        }
    }

    @Override
    public void onFailure(String requestId, CallException e) {
        PendingCall call = pendingCalls.remove(requestId);
        if (call != null) {
            call.cancelTimeout();
            call.listener.onError(call.request, e);
        }
    }

    @Override
    public void onStickySuccess(ParcelResponse response) {
        // Uses get rather than remove, so the call stays pending for further updates and the final
        // answer.
        PendingCall call = pendingCalls.get(response.getRequestId());
        if (call != null) {
            call.listener.onUpdate(call.request, response);
        }
    }

    /**
     * Fails the pending calls to the named contexts of this type (e.g. "service"), which can no
     * longer answer.
     */
    protected void handleDisconnected(String type, Set<String> names) {
        // Listeners here get a 503, but the entries stay in the map. cleanupDisconnected removes
        // the matching entries.
        for (PendingCall call : pendingCalls.values()) {
            if (call.isTo(type, names)) {
                call.cancelTimeout();
                call.listener.onError(call.request, new CallException(503, "Service disconnected."));
            }
        }
    }

    protected void cleanupDisconnected(String type, Set<String> names) {
        // Removing through the values iterator deletes the entries from the map. ConcurrentHashMap
        // iterators do not throw ConcurrentModificationException while the map changes.
        Iterator<PendingCall> iterator = pendingCalls.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isTo(type, names)) {
                iterator.remove();
            }
        }
    }

    private static final CompletionCallback IGNORED = new CompletionCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(Exception e) {
        }
    };

    private static class PendingCall {
        final Request request;
        final CallListener listener;
        /**
         * Null when no timer was scheduled. It is set after the entry is already in the map.
         */
        Cancellable timeout;

        PendingCall(Request request, CallListener listener) {
            this.request = request;
            this.listener = listener;
        }

        void cancelTimeout() {
            if (timeout != null) {
                timeout.cancel();
            }
        }

        /**
         * Only a ParcelRequest has a context to match. For example, type "service" and names {"a"}
         * match a request whose context has type "service" and name "a".
         */
        boolean isTo(String type, Set<String> names) {
            return request instanceof ParcelRequest
                    && type.equals(((ParcelRequest) request).getContext().getType())
                    && names.contains(((ParcelRequest) request).getContext().getName());
        }
    }
}
