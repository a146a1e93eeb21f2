package com.calrorex.master.adapter;

import android.os.Handler;

import com.calrorex.async.AbstractCancelable;
import com.calrorex.async.DefaultProgressivePromise;
import com.calrorex.async.ProgressivePromise;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.StickyResponseCallback;
import com.google.protobuf.Message;

/**
 * Makes promises of calls to a service whose progress comes as proto messages. Callbacks of the
 * promises run on the given handler (the main looper when it is null); canceling a promise cancels
 * its call.
 */
public class ProtoCallAdapter {

    private final ServiceProxy mProxy;
    private final Handler mHandler;

    public ProtoCallAdapter(ServiceProxy proxy, Handler handler) {
        mProxy = proxy;
        mHandler = handler;
    }

    /**
     * A sticky call: each update is read as the converter's progress proto and reported, the final
     * answer resolves the promise, a failure rejects it. An update of another type rejects it with
     * code 500 and cancels the call.
     */
    public <F extends Exception, P, PP extends Message> ProgressivePromise<Void, F, P> callStickily(
            String path, final FPProtoConverter<F, P, PP> converter) {
        final CallCancelable cancelable = new CallCancelable();
        final DefaultProgressivePromise<Void, F, P> promise = mHandler == null
                ? new DefaultProgressivePromise<Void, F, P>(cancelable)
                : new DefaultProgressivePromise<Void, F, P>(mHandler, cancelable);
        cancelable.setCall(mProxy.callStickily(path, new StickyResponseCallback() {
            @Override
            public void onResponseStickily(Request request, Response response) {
                try {
                    promise.report(converter.convertProgress(ProtoParam.from(
                            response.getParam(), converter.progressProtoClass()).get()));
                } catch (ProtoParam.InvalidProtoParamException e) {
                    promise.reject(converter.convertFail(
                            new CallException(500, "Response illegal proto message.", e)));
                    cancelable.cancel();
                }
            }

            @Override
            public void onResponseCompletely(Request request, Response response) {
                promise.resolve(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                promise.reject(converter.convertFail(e));
            }
        }));
        return promise;
    }

    /**
     * Converts the failure and the progress protos of a call.
     *
     * @param <F> the failure of the component
     * @param <P> the progress of the component
     * @param <T> the progress proto
     */
    public interface FPProtoConverter<F extends Exception, P, T extends Message> {

        F convertFail(CallException e);

        Class<T> progressProtoClass();

        P convertProgress(T progress);
    }

    private static class CallCancelable extends AbstractCancelable {

        private Cancelable mCall;
        private boolean mCancelRequested;

        synchronized void setCall(Cancelable call) {
            mCall = call;
            if (mCancelRequested && call != null) {
                call.cancel();
            }
        }

        @Override
        protected synchronized void doCancel() {
            mCancelRequested = true;
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }
}
