package com.calrorex.master.adapter;

import com.calrorex.async.AbstractCancelable;
import com.calrorex.async.BasePromise;
import com.calrorex.async.DefaultProgressivePromise;
import com.calrorex.async.DefaultPromise;
import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Calls one service by path and gives the outcome as a promise. The converters turn the reply
 * params and the call failures into the caller's own types; cancelling the promise cancels the
 * call.
 */
public class CallAdapter2 {

    private final ServiceProxy mProxy;

    public CallAdapter2(MasterContext context, String serviceName) {
        this(context.createSystemServiceProxy(serviceName));
    }

    CallAdapter2(ServiceProxy proxy) {
        mProxy = proxy;
    }

    /**
     * The proxy the calls go through, for blocking calls.
     */
    public ServiceProxy callable() {
        return mProxy;
    }

    public <D, F extends Exception> Promise<D, F> call(
            String path, Param param, final DFConverter<D, F> converter) {
        final CallCancelable cancelable = new CallCancelable();
        final DefaultPromise<D, F> promise = new DefaultPromise<>(cancelable);
        cancelable.call = mProxy.call(path, param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                resolve(promise, converter, response);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                promise.reject(converter.convertFail(e));
            }
        });
        return promise;
    }

    /**
     * Each sticky answer is reported as progress; the final answer resolves the promise.
     */
    public <D, F extends Exception, P> ProgressivePromise<D, F, P> callStickily(
            String path, Param param, final DFPConverter<D, F, P> converter) {
        final CallCancelable cancelable = new CallCancelable();
        final DefaultProgressivePromise<D, F, P> promise = new DefaultProgressivePromise<>(cancelable);
        cancelable.call = mProxy.callStickily(path, param, new StickyResponseCallback() {
            @Override
            public void onResponseStickily(Request request, Response response) {
                P progress;
                try {
                    progress = converter.convertProgress(response.getParam());
                } catch (Exception e) {
                    promise.reject(CallAdapter2.<F>asFail(e));
                    return;
                }
                promise.report(progress);
            }

            @Override
            public void onResponseCompletely(Request request, Response response) {
                resolve(promise, converter, response);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                promise.reject(converter.convertFail(e));
            }
        });
        return promise;
    }

    private static <D, F extends Exception> void resolve(
            BasePromise<D, F> promise, DFConverter<D, F> converter, Response response) {
        D done;
        try {
            done = converter.convertDone(response.getParam());
        } catch (Exception e) {
            promise.reject(CallAdapter2.<F>asFail(e));
            return;
        }
        promise.resolve(done);
    }

    /**
     * A converter declares only F, so a checked exception it throws is an F; an unchecked one
     * goes on.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Exception> F asFail(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        return (F) e;
    }

    private static class CallCancelable extends AbstractCancelable {

        volatile Cancelable call;

        @Override
        protected void doCancel() {
            Cancelable c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    /**
     * Turns a call failure into the caller's failure type.
     */
    public interface FConverter<F extends Exception> {

        F convertFail(CallException exception);
    }

    /**
     * Also turns the reply param into the caller's result type; throwing F rejects the promise.
     */
    public interface DFConverter<D, F extends Exception> extends FConverter<F> {

        D convertDone(Param doneParam) throws F;
    }

    /**
     * Also turns each sticky answer's param into the caller's progress type.
     */
    public interface DFPConverter<D, F extends Exception, P> extends DFConverter<D, F> {

        P convertProgress(Param progressParam) throws F;
    }
}
