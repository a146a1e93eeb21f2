/*
 * Sends a SkillIntent to the skill in its target package and returns a promise for either
 * completion, a single result, or sticky progress plus a result. Each public method takes a self
 * path when the target package equals this sender's package and the intent has an action. On that
 * path the intent is stored in the SkillParamCache under the new request id, and results are read
 * back as plain objects. Otherwise the param object is marshalled to bytes, the intent is parceled
 * and sent through an action or utterance adapter, and results are unmarshalled into the requested
 * class. Every send builds a new callable addressed at the target package.
 */
package com.calrorex.master.skill;

import android.os.Handler;
import android.text.TextUtils;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.master.SkillParamCache;
import com.calrorex.master.adapter.CallSkillActionAdapter;
import com.calrorex.master.adapter.CallSkillIntentAdapter;
import com.calrorex.master.adapter.CallSkillSelfAdapter;
import com.calrorex.master.adapter.DFConverter;
import com.calrorex.master.adapter.DFPConverter;
import com.calrorex.master.adapter.FConverter;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.skill.exception.IntentException;
import com.calrorex.master.transport.marshall.Marshaller;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;

import java.io.IOException;

public class IntentSender {
    private final IPCByMasterCallable callable;
    /**
     * Holds intents for self calls keyed by request id; the self adapters also receive this cache.
     */
    private final SkillParamCache skillParamCache;
    private final Handler mainThreadHandler;
    /**
     * Set as the requester type on every request context this sender builds.
     */
    private final String requestType;
    /**
     * Compared with each intent's target package to choose the self path.
     */
    private final String packageName;//发送方包名

    public IntentSender(IPCByMasterCallable callable, SkillParamCache skillParamCache, Handler mainThreadHandler, String requestType, String packageName) {
        this.callable = callable;
        this.skillParamCache = skillParamCache;
        this.mainThreadHandler = mainThreadHandler;
        this.requestType = requestType;
        this.packageName = packageName;
    }

    /**
     * Each call creates a new callable whose request context is built with "skills", this sender's
     * requester type and the given package as responder. The four factories differ only in the
     * callable class they return.
     */
    private SkillIntentCallable createSkillIntentCallable(String packageName) {

        return new SkillIntentCallable(
                callable,
                mainThreadHandler,
                new ParcelRequestContext.Builder("skills")
                        .setRequesterType(requestType)
                        .setResponderPackage(packageName)
                        .build()
        );
    }

    private SkillIntentStickyCallable createSkillIntentStickyCallable(String packageName) {

        return new SkillIntentStickyCallable(
                callable,
                mainThreadHandler,
                new ParcelRequestContext.Builder("skills")
                        .setRequesterType(requestType)
                        .setResponderPackage(packageName)
                        .build()
        );
    }

    private SkillIntentSelfCallable createSkillIntentSelfCallable(String packageName) {

        return new SkillIntentSelfCallable(
                callable,
                mainThreadHandler,
                new ParcelRequestContext.Builder("skills")
                        .setRequesterType(requestType)
                        .setResponderPackage(packageName)
                        .build()
        );
    }

    private SkillIntentSelfStickyCallable createSkillIntentSelfStickyCallable(String packageName) {

        return new SkillIntentSelfStickyCallable(
                callable,
                mainThreadHandler,
                new ParcelRequestContext.Builder("skills")
                        .setRequesterType(requestType)
                        .setResponderPackage(packageName)
                        .build()
        );
    }

    /**
     * Returns a progressive promise that reports sticky updates converted to P and a final value
     * converted to D; clazzR, clazzP and marshaller apply only to the marshalled route.
     */
    public <D, P> ProgressivePromise<D, IntentException, P> sendIntentForStickyResult(SkillIntent skillIntent,
                                                                                      final Class<D> clazzR,
                                                                                      final Class<P> clazzP,
                                                                                      final Marshaller marshaller) {
        // Self routing needs both a matching package and a non-empty action, so an intent for this
        // package with an empty action takes the marshalled route. A null target package never
        // matches, because equals is called on this sender's own name.
        if (packageName.equals(skillIntent.getPackageName()) && !TextUtils.isEmpty(skillIntent.getAction())) {
            return sendSelfIntentForStickyResult(skillIntent);
        }
        return sendNonSelfIntentForStickyResult(skillIntent, clazzR, clazzP, marshaller);
    }

    private <D, P> ProgressivePromise<D, IntentException, P> sendSelfIntentForStickyResult(SkillIntent skillIntent) {
        SkillIntentSelfStickyCallable skillIntentSelfStickyCallable = createSkillIntentSelfStickyCallable(skillIntent.getPackageName());
        // Unlike the non-sticky self paths, the third flag is passed as true here.
        Request request = skillIntentSelfStickyCallable.createRequest(skillIntent.getAction(), true, true);
        // The intent is cached under the request id before the call, so the object reaches the
        // responder through the cache rather than a parcel; ResultReplier likewise stores self
        // replies in a SkillParamCache keyed by request id.
        skillParamCache.addSkillIntent(request.getId(), skillIntent);

        CallSkillSelfAdapter adapter = new CallSkillSelfAdapter(skillIntentSelfStickyCallable, skillParamCache);
        // Progress and the final result arrive as SkillIntentResult objects whose param object is
        // returned directly, with no marshaller involved.
        return adapter.callStickily(request, new DFPConverter<D, IntentException, P>() {
            @Override
            public P convertProgress(SkillIntentResult progress) throws IntentException {
                try {
                    if (null == progress) {
                        return null;
                    }
                    // The cast to P is unchecked under erasure, so a wrong type fails where the
                    // caller uses the value, not in this catch.
                    return (P) progress.getParamObj();
                } catch (Exception e) {
                    // Any conversion error becomes an IntentException with code 400.
                    throw new IntentException(400, e.getMessage(), e);
                }
            }

            @Override
            public D convertDone(SkillIntentResult result) throws IntentException {
                try {
                    if (null == result) {
                        return null;
                    }
                    return (D) result.getParamObj();

                } catch (Exception e) {
                    throw new IntentException(400, e.getMessage(), e);
                }
            }

            @Override
            public IntentException convertFail(CallException e) {
                // Failures keep the call's code, message and param, and chain the CallException as
                // the cause.
                return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
            }
        });
    }

    private <D, P> ProgressivePromise<D, IntentException, P> sendNonSelfIntentForStickyResult(SkillIntent skillIntent,
                                                                                              final Class<D> clazzR,
                                                                                              final Class<P> clazzP,
                                                                                              final Marshaller marshaller) {
        // formatIntent replaces paramObj with marshalled bytes, so the marshaller must be non-null
        // whenever the intent carries a paramObj. A marshalling failure is thrown from here rather
        // than delivered through the promise.
        SkillIntent localIntent = this.formatIntent(skillIntent, marshaller);

        SkillIntentStickyCallable skillIntentStickyCallable = createSkillIntentStickyCallable(localIntent.getPackageName());
        // The sticky route always goes by action, even when the intent has an utterance.
        CallSkillActionAdapter adapter = new CallSkillActionAdapter(skillIntentStickyCallable);
        return adapter.callStickily(localIntent.getAction(),
                ParcelableParam.create(localIntent),
                new DFPConverter<D, IntentException, P>() {
                    @Override
                    public P convertProgress(SkillIntentResult progress) throws IntentException {
                        try {
                            if (null == progress) {
                                return null;
                            }

                            // Asking for SkillIntentResult hands back the raw progress object; any
                            // other class goes through marshaller.unmarshall on its param bytes.
                            // For example, clazzP = SkillIntentResult.class returns progress
                            // itself, while clazzP = String.class is decoded from bytes.
                            return clazzP.equals(SkillIntentResult.class) ? (P) progress :
                                    marshaller.unmarshall(progress.getParamBytes(), clazzP);
                        } catch (IOException e) {
                            // Only IOException is wrapped as a 400; runtime exceptions from
                            // unmarshall propagate unchanged.
                            throw new IntentException(400, e.getMessage(), e);
                        }
                    }

                    @Override
                    public D convertDone(SkillIntentResult result) throws IntentException {
                        try {
                            if (null == result) {
                                return null;
                            }
                            return clazzR.equals(SkillIntentResult.class) ? (D) result :
                                    marshaller.unmarshall(result.getParamBytes(), clazzR);
                        } catch (IOException e) {
                            throw new IntentException(400, e.getMessage(), e);
                        }
                    }

                    @Override
                    public IntentException convertFail(CallException e) {
                        return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
                    }
                });
    }

    /**
     * Single-result variant: it uses the same self test as the sticky method, and clazz and
     * marshaller are used only on the marshalled route.
     */
    public <T> Promise<T, IntentException> sendIntentForResult(SkillIntent skillIntent, final Class<T> clazz, final Marshaller marshaller) {
        if (packageName.equals(skillIntent.getPackageName()) && !TextUtils.isEmpty(skillIntent.getAction())) {
            return sendSelfIntentForResult(skillIntent);
        }
        return sendNonSelfIntentForResult(skillIntent, clazz, marshaller);
    }

    private <T> Promise<T, IntentException> sendSelfIntentForResult(SkillIntent skillIntent) {
        SkillIntentSelfCallable skillIntentSelfCallable = createSkillIntentSelfCallable(skillIntent.getPackageName());
        // Non-sticky requests pass false for the third flag.
        Request request = skillIntentSelfCallable.createRequest(skillIntent.getAction(), true, false);
        skillParamCache.addSkillIntent(request.getId(), skillIntent);

        CallSkillSelfAdapter adapter = new CallSkillSelfAdapter(skillIntentSelfCallable, skillParamCache);
        return adapter.call(request,
                new DFConverter<T, IntentException>() {
                    @Override
                    public T convertDone(SkillIntentResult result) throws IntentException {
                        try {
                            if (null == result) {
                                return null;
                            }
                            return (T) result.getParamObj();
                        } catch (Exception e) {
                            throw new IntentException(400, e.getMessage(), e);
                        }
                    }

                    @Override
                    public IntentException convertFail(CallException e) {
                        return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
                    }
                });
    }

    private <T> Promise<T, IntentException> sendNonSelfIntentForResult(SkillIntent intent, final Class<T> clazz, final Marshaller marshaller) {
        SkillIntent localIntent = formatIntent(intent, marshaller);

        // The converter is built once and shared by both adapter branches below.
        DFConverter<T, IntentException> dfConverter = new DFConverter<T, IntentException>() {
            @Override
            public T convertDone(SkillIntentResult result) throws IntentException {
                try {
                    if (null == result) {
                        return null;
                    }
                    return clazz.equals(SkillIntentResult.class) ? (T) result :
                            marshaller.unmarshall(result.getParamBytes(), clazz);
                } catch (IOException e) {
                    throw new IntentException(400, e.getMessage(), e);
                }
            }

            @Override
            public IntentException convertFail(CallException e) {
                return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
            }
        };

        // A non-empty utterance sends the whole intent through the utterance adapter; otherwise
        // the intent is dispatched by action name. For example, an intent with utterance "call
        // home" takes the first branch even if it also has an action.
        if (!TextUtils.isEmpty(localIntent.getUtterance())) {
            SkillIntentCallable intentCallable = createSkillIntentCallable(localIntent.getPackageName());
            CallSkillIntentAdapter intentAdapter = new CallSkillIntentAdapter(intentCallable);

            return intentAdapter.call(localIntent, ParcelableParam.create(localIntent), dfConverter);

        } else {
            SkillIntentCallable actionCallable = createSkillIntentCallable(localIntent.getPackageName());
            CallSkillActionAdapter actionAdapter = new CallSkillActionAdapter(actionCallable);

            return actionAdapter.call(
                    localIntent.getAction(), ParcelableParam.create(localIntent), dfConverter);
        }
    }

    /**
     * Sends without a result value; the promise only settles as done or as failed with an
     * IntentException.
     */
    public Promise<Void, IntentException> sendIntent(SkillIntent skillIntent, Marshaller marshaller) {
        if (packageName.equals(skillIntent.getPackageName()) && !TextUtils.isEmpty(skillIntent.getAction())) {
            return sendSelfIntent(skillIntent);
        }
        return sendNonSelfIntent(skillIntent, marshaller);
    }

    private Promise<Void, IntentException> sendSelfIntent(SkillIntent skillIntent) {
        SkillIntentSelfCallable skillIntentSelfCallable = createSkillIntentSelfCallable(skillIntent.getPackageName());
        Request request = skillIntentSelfCallable.createRequest(skillIntent.getAction(), true, false);
        skillParamCache.addSkillIntent(request.getId(), skillIntent);

        CallSkillSelfAdapter adapter = new CallSkillSelfAdapter(skillIntentSelfCallable, skillParamCache);
        // Only failures need converting, since no result value is produced.
        return adapter.call(request, new FConverter<IntentException>() {
            @Override
            public IntentException convertFail(CallException e) {
                return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
            }
        });
    }

    private Promise<Void, IntentException> sendNonSelfIntent(SkillIntent intent, Marshaller marshaller) {
        // Here a null marshaller is allowed and sends the intent unchanged, in which case any
        // paramObj is not converted to bytes.
        SkillIntent localIntent = (null == marshaller) ? intent : formatIntent(intent, marshaller);

        if (!TextUtils.isEmpty(localIntent.getUtterance())) {
            SkillIntentCallable intentCallable = createSkillIntentCallable(localIntent.getPackageName());
            CallSkillIntentAdapter intentAdapter = new CallSkillIntentAdapter(intentCallable);

            return intentAdapter.call(localIntent, ParcelableParam.create(localIntent),
                    new FConverter<IntentException>() {
                        @Override
                        public IntentException convertFail(CallException e) {
                            return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
                        }
                    });
        } else {
            // Both branches use the same non-sticky callable type; only the adapter differs.
            SkillIntentCallable actionCallable = createSkillIntentCallable(localIntent.getPackageName());
            CallSkillActionAdapter actionAdapter = new CallSkillActionAdapter(actionCallable);

            return actionAdapter.call(localIntent.getAction(), ParcelableParam.create(localIntent),
                    new FConverter<IntentException>() {
                        @Override
                        public IntentException convertFail(CallException e) {
                            return new IntentException(e.getCode(), e.getMessage(), e.getParam(), e);
                        }
                    });
        }
    }

    /**
     * Builds a copy of the intent with paramObj marshalled into param bytes under the original
     * content type; an intent without a paramObj is returned as the same instance.
     */
    private SkillIntent formatIntent(SkillIntent skillIntentR, Marshaller marshaller) {
        SkillIntent localIntent;

        try {
            if (null != skillIntentR.getParamObj()) {
                localIntent = (new SkillIntent.Builder(skillIntentR))
                        .setParamBytes(marshaller.marshall(skillIntentR.getParamObj()), skillIntentR.getContentType())
                        .build();
            } else {
                localIntent = skillIntentR;
            }
            return localIntent;
        } catch (IOException e) {
            // A marshalling failure becomes an unchecked IllegalArgumentException, so senders see
            // it thrown synchronously instead of as a rejected promise.
            throw new IllegalArgumentException("sendIntent error: failed to marshall !!!", e);
        }
    }
}
