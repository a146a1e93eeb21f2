/*
 * Turns asynchronous callable calls into blocking ones. syncCall only adds a main-thread warning
 * before delegating to callBlocking. callBlocking runs callOnce, and if that throws a
 * CallException while the configuration enables retry, it runs callOnce once more and lets that
 * second result or exception stand. callOnce waits on a one-count latch that either callback
 * releases, and the callback passes its result back through one-element arrays.
 */
package com.calrorex.master.call;

import android.os.Looper;

import com.calrorex.log.Logger;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.message.AbstractCallable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocking calls: the calling thread waits for the answer, at most the configured timeout, and the
 * call is made once more after a failure when the configuration asks for retry.
 */
public class ResponseUtils {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("ResponseUtils");

    private ResponseUtils() {
    }

    /**
     * Like callBlocking, with a warning when called on the main thread (unless the configuration
     * suppresses it): the main thread is blocked meanwhile.
     */
    public static Response syncCall(AbstractCallable callable, CallConfiguration configuration,
                                    Request request) throws CallException {
        // Looper.myLooper() equals the main looper only on the main thread, where waiting stalls
        // that thread for up to the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()
                && !configuration.isSyncCallOnMainThreadWarningSuppressed()) {
            LOGGER.warn("Sync call on the main thread. request=%s", request);
        }
        return callBlocking(callable, configuration, request);
    }

    public static Response callBlocking(AbstractCallable callable, CallConfiguration configuration,
                                        Request request) throws CallException {
        try {
            return callOnce(callable, configuration, request);
        } catch (CallException e) {
            // Without retry, the first failure goes straight to the caller, including the 408
            // timeout or 500 interruption raised by callOnce.
            if (!configuration.getRetryOnFailure()) {
                throw e;
            }
            LOGGER.warn("Call failed, retry once. request=%s, code=%d", request, e.getCode());
            // The second attempt is not wrapped, so its failure propagates as is; at most two
            // calls are made.
            return callOnce(callable, configuration, request);
        }
    }

    private static Response callOnce(AbstractCallable callable, CallConfiguration configuration,
                                     Request request) throws CallException {
        // Single-element arrays let the anonymous callback write results back, since captured
        // locals must be effectively final; countDown before a successful await makes those writes
        // visible to the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final Response[] response = new Response[1];
        final CallException[] failure = new CallException[1];
        Cancelable cancelable = callable.call(request, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response result) {
                response[0] = result;
                latch.countDown();
            }

            @Override
            public void onFailure(Request request, CallException e) {
                failure[0] = e;
                latch.countDown();
            }
        });
        try {
            // await returns false when the timeout, read as milliseconds, passes with no callback;
            // the pending call is then cancelled and a 408 thrown, e.g. a timeout of 3000 with no
            // answer after 3 s gives 408.
            if (!latch.await(configuration.getTimeout(), TimeUnit.MILLISECONDS)) {
                cancelable.cancel();
                throw new CallException(408, "Request timeout. request=" + request);
            }
        } catch (InterruptedException e) {
            cancelable.cancel();
            // Restores the interrupt flag that await cleared, so callers further up still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new CallException(500, "Interrupted while waiting. request=" + request, e);
        }
        // Checked before the response slot, so a reported failure is thrown rather than returning
        // an unset, null response.
        if (failure[0] != null) {
            throw failure[0];
        }
        return response[0];
    }
}
