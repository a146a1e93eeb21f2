package com.calrorex.master.adapter;

import com.calrorex.async.AsyncTask;
import com.calrorex.async.ProgressiveAsyncTask;
import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.master.SkillParamCache;
import com.calrorex.master.call.ConvenientSelfCallable;
import com.calrorex.master.call.ConvenientSelfStickyCallable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Calls a skill of this app: the results do not travel in the answers but wait in SkillParamCache
 * under the request id, one per answer, in order. The cache entry is removed once the call ends.
 */
public class CallSkillSelfAdapter {

    private final ConvenientSelfCallable callable;
    private final SkillParamCache cache;

    public CallSkillSelfAdapter(ConvenientSelfCallable callable, SkillParamCache cache) {
        this.callable = callable;
        this.cache = cache;
    }

    public <D, F extends Exception> Promise<D, F> call(final Request request,
                                                       final DFConverter<D, F> converter) {
        AsyncTask<D, F> task = new AsyncTask<D, F>() {

            Cancelable mCancelable;

            @Override
            protected void onStart() {
                final AsyncTask<D, F> task = this;
                mCancelable = callable.call(request, new ResponseCallback() {
                    @Override
                    public void onResponse(Request req, Response res) {
                        CallSkillActionAdapter.resolve(task, converter,
                                cache.popSkillIntentResult(request.getId()));
                        cache.removeParamCache(request.getId());
                    }

                    @Override
                    public void onFailure(Request req, CallException e) {
                        cache.removeParamCache(request.getId());
                        task.reject(converter.convertFail(e));
                    }
                });
            }

            @Override
            protected void onCancel() {
                mCancelable.cancel();
                cache.removeParamCache(request.getId());
            }
        };
        task.start();
        return task.promise();
    }

    /**
     * The callable must be a ConvenientSelfStickyCallable.
     */
    public <D, F extends Exception, P> ProgressivePromise<D, F, P> callStickily(
            final Request request, final DFPConverter<D, F, P> converter) {
        ProgressiveAsyncTask<D, F, P> task = new ProgressiveAsyncTask<D, F, P>() {

            Cancelable mCancelable;

            @Override
            protected void onStart() {
                final ProgressiveAsyncTask<D, F, P> task = this;
                mCancelable = ((ConvenientSelfStickyCallable) callable).callStickily(request,
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request req, Response res) {
                                CallSkillActionAdapter.progress(task, converter,
                                        cache.popSkillIntentResult(request.getId()));
                            }

                            @Override
                            public void onResponseCompletely(Request req, Response res) {
                                CallSkillActionAdapter.resolve(task, converter,
                                        cache.popSkillIntentResult(request.getId()));
                                cache.removeParamCache(request.getId());
                            }

                            @Override
                            public void onFailure(Request req, CallException e) {
                                cache.removeParamCache(request.getId());
                                task.reject(converter.convertFail(e));
                            }
                        });
            }

            @Override
            protected void onCancel() {
                mCancelable.cancel();
                cache.removeParamCache(request.getId());
            }
        };
        task.start();
        return task.promise();
    }
}
