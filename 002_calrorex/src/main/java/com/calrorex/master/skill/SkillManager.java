/*
 * Gives an app process its side of skill management with the master. It asks the master which
 * skills are started and asks it to stop skills, and it sends skill intents through an
 * IntentSender after checking action, utterance and content type. It also runs the start and stop
 * requests the master sends for this process's own skill components, and relays skill started,
 * paused and stopped events to registered SkillLifecycleCallbacks. The callback list and the three
 * event subscriptions are shared state guarded by synchronized(this), and the subscriptions exist
 * only while the list is non-empty. Events hop to the main looper and are parsed there under the
 * lock, then each callback is posted separately to the main-thread handler.
 */
package com.calrorex.master.skill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrorex.async.AsyncTask;
import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.executor.ThreadBoundExecutor;
import com.calrorex.master.Unsafe;
import com.calrorex.master.call.CallMasterCallable;
import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.context.GlobalContext;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiverContext;
import com.calrorex.master.event.LocalSubscriber;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.MasterService;
import com.calrorex.master.skill.exception.IntentException;
import com.calrorex.master.skill.exception.SkillManagerException;
import com.calrorex.master.transport.marshall.MarshallerFactory;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.EventReceiver;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.ulog.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SkillManager {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("SkillManager");

    /**
     * Process-wide accessor from which the subscriber, master callables, param cache, marshaller
     * factories and skill lifecycle are obtained.
     */
    private final Unsafe mUnsafe;

    private final LocalSubscriber mSubscriberInternal;
    private final CallMasterCallable mCallMasterCallable;
    private final IntentSender mIntentSender;
    private final Handler mHandler;

    /**
     * The three receivers are created once and reused, so unregister removes the same instances
     * that register subscribed.
     */
    private final SkillStartedReceiver mSkillStartedReceiver = new SkillStartedReceiver();
    private final SkillPausedReceiver mSkillPausedReceiver = new SkillPausedReceiver();
    private final SkillStoppedReceiver mSkillStoppedReceiver = new SkillStoppedReceiver();
    /**
     * Registered callbacks in registration order, without duplicates; register, unregister and the
     * event receivers touch it only while holding this object's lock.
     */
    private final LinkedList<SkillLifecycleCallbacks> mSkillLifecycleCallbacks
            = new LinkedList<>();

    public SkillManager(MasterContext context) {
        mUnsafe = Unsafe.get();

        mSubscriberInternal = mUnsafe.getSubscriberInternal();
        mCallMasterCallable = mUnsafe.getGlobalCallMasterCallable();
        // Handler on the main looper; the event receivers post their handling to it so parsing and
        // the list walk run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());

        // The request-context string from resolveRequestContext is fixed here, so a SkillManager
        // sends its intents under the kind of context it was built with; an unsupported context
        // type makes construction throw.
        mIntentSender = new IntentSender(mUnsafe.getIpcByMasterCallable(),
                mUnsafe.getSkillParamCache(),
                mUnsafe.getHandlerOnMainThread(), resolveRequestContext(context),
                mUnsafe.getApplicationContext().getPackageName());
    }

    /**
     * Maps the caller's context to its kind by instanceof, first match wins; for example a
     * MasterSkill yields "skill". Any other type throws IllegalStateException.
     */
    private String resolveRequestContext(MasterContext context) {
        if (context instanceof MasterSkill) {
            return "skill";
        }

        if (context instanceof MasterService) {
            return "service";
        }

        if (context instanceof EventReceiverContext) {
            return "event-receiver";
        }

        if (context instanceof GlobalContext) {
            return "global-context";
        }

        throw new IllegalStateException("Internal error. Unknown context type.");
    }

    public List<SkillInfo> getStartedSkills() {
        synchronized (this) {
            try {
                // Synchronous call to the master that blocks the calling thread; holding the lock
                // meanwhile also holds off registration changes and event handling.
                Response response = mCallMasterCallable.call("/master/skill/started");
                SkillInfoList skillInfoList = ParcelableParam.from(
                        response.getParam(),
                        SkillInfoList.class
                ).getParcelable();
                return skillInfoList.getSkillInfoList();
            } catch (CallException e) {
                LOGGER.e(e, "Get started skills failed.");
            } catch (ParcelableParam.InvalidParcelableParamException e) {
                LOGGER.e(e, "Get started skills failed.");
            }

            // Either failure is logged and turned into an empty list, so callers can't tell an
            // error from having no started skills.
            return Collections.emptyList();
        }
    }

    public Promise<Void, SkillManagerException> stopSkills(
            final List<ComponentBaseInfo> skillList) {
        synchronized (this) {
            // A null or empty list fails with an AssertionError, which is an Error rather than an
            // Exception, so a catch of Exception won't stop it.
            if (skillList == null || skillList.isEmpty()) {
                throw new AssertionError("skillList is empty!!!");
            }
            // Stopping goes through the generic operateSkillsLocked with the stop path; the
            // returned promise settles when the master answers.
            return operateSkillsLocked(skillList, "/master/sdk/skills/stop");
        }
    }

    /**
     * Wraps one master call in an AsyncTask: a response resolves the promise with null, and a
     * failure rejects it with a SkillManagerException carrying the CallException's code and
     * message. The task is started before its promise is returned.
     */
    private Promise<Void, SkillManagerException> operateSkillsLocked(
            final List<ComponentBaseInfo> skillList, final String masterPath) {
        AsyncTask<Void, SkillManagerException> task
                = new AsyncTask<Void, SkillManagerException>() {

            // Handle of the outstanding master call, assigned in onStart and used by onCancel to
            // abort it.
            Cancelable mCancelable;

            @Override
            protected void onStart() {
                Bundle paramBundle = new Bundle();
                // The list is copied into an ArrayList because Bundle.putParcelableArrayList takes
                // an ArrayList; it is sent under the key "skill-info.list".
                paramBundle.putParcelableArrayList(
                        "skill-info.list", new ArrayList<>(skillList));
                mCancelable = mCallMasterCallable.call(masterPath,
                        ParcelableParam.create(paramBundle),
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Request req, Response res) {
                                // Any response counts as success; its contents are not read.
                                resolve(null);
                            }

                            @Override
                            public void onFailure(Request req, CallException e) {
                                LOGGER.e(e, "Stop skill failed.");
                                reject(
                                        new SkillManagerException(e.getCode(), e.getMessage(), e));
                            }
                        });
            }

            @Override
            protected void onCancel() {
                mCancelable.cancel();
            }
        };

        task.start();
        return task.promise();
    }

    public void registerSkillLifecycleCallbacks(SkillLifecycleCallbacks callbacks) {
        synchronized (this) {
            if (callbacks == null) {
                throw new IllegalArgumentException("Illegal callbacks argument which is null.");
            }
            // Registering the same instance twice throws instead of being ignored, so each
            // callback gets one post per event.
            if (mSkillLifecycleCallbacks.contains(callbacks)) {
                throw new IllegalStateException(
                        "Illegal state. The callbacks has been registered.");
            }

            // Only the first registration subscribes, so the receivers are subscribed once however
            // many callbacks are added.
            if (mSkillLifecycleCallbacks.isEmpty()) {
                mSubscriberInternal.subscribe(
                        mSkillStartedReceiver, "calrorex.event.action.SKILL_STARTED");
                mSubscriberInternal.subscribe(
                        mSkillPausedReceiver, "calrorex.event.action.SKILL_PAUSED");
                mSubscriberInternal.subscribe(
                        mSkillStoppedReceiver, "calrorex.event.action.SKILL_STOPPED");
            }

            mSkillLifecycleCallbacks.add(callbacks);
        }
    }

    public void unregisterSkillLifecycleCallbacks(SkillLifecycleCallbacks callbacks) {
        synchronized (this) {
            if (callbacks == null) {
                throw new IllegalArgumentException("Illegal callbacks argument which is null.");
            }

            // Removing a callback that was never registered changes nothing.
            mSkillLifecycleCallbacks.remove(callbacks);

            // After the last callback leaves, the three receivers are unsubscribed; a later
            // register subscribes them again because the list is then empty.
            if (mSkillLifecycleCallbacks.isEmpty()) {
                mSubscriberInternal.unsubscribe(mSkillStartedReceiver);
                mSubscriberInternal.unsubscribe(mSkillPausedReceiver);
                mSubscriberInternal.unsubscribe(mSkillStoppedReceiver);
            }
        }
    }

    /**
     * Exactly one of action and utterance must be set: action "play" with an empty utterance
     * passes, while both empty or both set throw IllegalArgumentException.
     */
    public Promise<Void, IntentException> sendIntent(SkillIntent skillIntent) {
        if (TextUtils.isEmpty(skillIntent.getAction()) && TextUtils.isEmpty(skillIntent.getUtterance()))
            throw new IllegalArgumentException("sendIntent error: both action and utterance are empty!!!");

        if (!TextUtils.isEmpty(skillIntent.getAction()) && !TextUtils.isEmpty(skillIntent.getUtterance()))
            throw new IllegalArgumentException("sendIntent error: both action and utterance are not empty!!!");

        // With no param bytes and no param object there is nothing to marshal, so no factory is
        // looked up and a null marshaller is passed on.
        if(null == skillIntent.getParamBytes() && null == skillIntent.getParamObj()){
            return mIntentSender.sendIntent(skillIntent, null);
        }

        // Otherwise the intent's content type picks the MarshallerFactory; an unregistered type
        // throws before anything is sent.
        MarshallerFactory marshallerFactory = mUnsafe.getMarshallerFactory(skillIntent.getContentType());
        if(null == marshallerFactory){
            throw new IllegalArgumentException("sendIntent has not contentType: "+skillIntent.getContentType()+", add it first in Master!");
        }

        // A fresh marshaller is created for each send.
        return mIntentSender.sendIntent(skillIntent, marshallerFactory.create());
    }

    public <T> Promise<T, IntentException> sendIntentForResult(SkillIntent skillIntent, Class<T> clazz) {
        // Unlike sendIntent, a result needs an action, so an utterance-only intent is rejected
        // here.
        if (TextUtils.isEmpty(skillIntent.getAction()))
            throw new IllegalArgumentException("sendIntentForResult error: skillIntent action are empty!!!");

        // With the action known to be set, this rejects any non-empty utterance.
        if (!TextUtils.isEmpty(skillIntent.getAction()) && !TextUtils.isEmpty(skillIntent.getUtterance()))
            throw new IllegalArgumentException("sendIntentForResult error: both action and utterance are not empty!!!");

        // The marshaller is looked up even when the intent carries no params, unlike sendIntent.
        MarshallerFactory marshallerFactory = mUnsafe.getMarshallerFactory(skillIntent.getContentType());
        if(null == marshallerFactory){
            throw new IllegalArgumentException("sendIntentForResult has not contentType: "+skillIntent.getContentType()+", add it first in Master!");
        }

        return mIntentSender.sendIntentForResult(skillIntent, clazz, marshallerFactory.create());
    }

    public <D, P> ProgressivePromise<D, IntentException, P> sendIntentForStickyResult(
            SkillIntent skillIntent, Class<D> clazzResult,
            Class<P> clazzProgress) {

        if (TextUtils.isEmpty(skillIntent.getAction()))
            throw new IllegalArgumentException("sendIntentForStickyResult error: skillIntent action are empty!!!");

        if (!TextUtils.isEmpty(skillIntent.getAction()) && !TextUtils.isEmpty(skillIntent.getUtterance()))
            throw new IllegalArgumentException("sendIntentForStickyResult error: both action and utterance are not empty!!!");


        MarshallerFactory marshallerFactory = mUnsafe.getMarshallerFactory(skillIntent.getContentType());
        if(null == marshallerFactory){
            throw new IllegalArgumentException("sendIntent has not contentType: "+skillIntent.getContentType()+", add it first in Master!");
        }

        // Same checks as sendIntentForResult; the marshaller goes on with both the final-result
        // class and the progress class.
        return mIntentSender.sendIntentForStickyResult(skillIntent, clazzResult, clazzProgress, marshallerFactory.create());
    }

    /**
     * The master starts the skill component that the request's context names (by class name):
     * its onSkillStart runs, then the callback succeeds. An unknown component fails with 404.
     */
    public void startSkill(ThreadBoundExecutor executor, ParcelRequest request, final Callback callback) {
        // The lookup uses the name in the request context; a miss answers 404 and returns without
        // touching the lifecycle.
        MasterSkill skill = mUnsafe.getSkillLifecycle().getSkill(request.getContext().getName());
        if (skill == null) {
            callback.onFailure(new CallException(404, "No such skill component. name="
                    + request.getContext().getName()));
            return;
        }
        // onSuccess is reported from the completion runnable, so the master hears back only after
        // the lifecycle step finishes, not when this method returns.
        mUnsafe.getSkillLifecycle().startOrResume(skill, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The master stops the skill component that the request's context names, with the
     * SkillStopCause of the request's param: its onSkillStop runs, then the callback succeeds.
     */
    public void stopSkill(ThreadBoundExecutor executor, ParcelRequest request, final Callback callback) {
        // The skill is looked up before the cause is parsed, so an unknown name answers 404 even
        // if the param is also bad.
        MasterSkill skill = mUnsafe.getSkillLifecycle().getSkill(request.getContext().getName());
        if (skill == null) {
            callback.onFailure(new CallException(404, "No such skill component. name="
                    + request.getContext().getName()));
            return;
        }
        SkillStopCause cause;
        try {
            // A param that can't be read as a SkillStopCause answers 400, and stop is never
            // called.
            cause = ParcelableParam.from(request.getParam(), SkillStopCause.class).getParcelable();
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            callback.onFailure(new CallException(400, "Illegal stop cause.", e));
            return;
        }
        mUnsafe.getSkillLifecycle().stop(skill, cause, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The outcome of a skill start or stop that the master asked for.
     */
    public interface Callback {
        void onSuccess();

        void onBusy();

        void onFailure(CallException e);
    }

    /**
     * Handles SKILL_STARTED events, whose param is a SkillInfo itself, unlike the pause and stop
     * events that carry a Bundle.
     */
    private class SkillStartedReceiver implements EventReceiver {

        @Override
        public void onReceive(final Event event) {
            // The work moves to the main looper and runs under the manager's lock, so the callback
            // list cannot change while it is walked.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SkillManager.this) {
                        try {
                            final SkillInfo skillInfo
                                    = ParcelableParam.from(event.getParam(), SkillInfo.class)
                                    .getParcelable();
                            // A missing SkillInfo is logged and the event dropped; no callback
                            // runs.
                            if (skillInfo == null) {
                                LOGGER.e("Illegal skill started event. param is null.");
                                return;
                            }

                            for (final SkillLifecycleCallbacks skillLifecycleCallbacks
                                    : mSkillLifecycleCallbacks) {
                                // Each callback is posted instead of called in the loop, so it
                                // runs after the loop and the lock have ended and can register or
                                // unregister without changing the list mid-iteration.
                                mUnsafe.getHandlerOnMainThread().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        skillLifecycleCallbacks.onSkillStarted(skillInfo);
                                    }
                                });
                            }
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            LOGGER.e(e, "Illegal skill started event.");
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles SKILL_PAUSED events, whose param is a Bundle holding the SkillInfo under
     * "skill-info" and the SkillPauseCause under "skill-state-cause".
     */
    private class SkillPausedReceiver implements EventReceiver {
        @Override
        public void onReceive(final Event event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SkillManager.this) {
                        try {
                            Bundle bundle = ParcelableParam.from(event.getParam(), Bundle.class)
                                    .getParcelable();
                            // The Bundle needs a class loader that knows SkillInfo and the cause
                            // classes before getParcelable can recreate them.
                            bundle.setClassLoader(getClass().getClassLoader());

                            final SkillInfo skillInfo
                                    = bundle.getParcelable("skill-info");

                            final SkillPauseCause pauseCause
                                    = bundle.getParcelable("skill-state-cause");


                            // Both values are required; if either is missing the event is logged
                            // and no callback runs.
                            if (skillInfo == null || pauseCause == null) {
                                LOGGER.e("Illegal skill started event. skillInfo or stopCause is null.");
                                return;
                            }

                            for (final SkillLifecycleCallbacks skillLifecycleCallbacks
                                    : mSkillLifecycleCallbacks) {
                                mUnsafe.getHandlerOnMainThread().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        skillLifecycleCallbacks.onSkillPaused(skillInfo, pauseCause);
                                    }
                                });
                            }

                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            LOGGER.e(e, "Illegal skill started event.");
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as the pause receiver, with a SkillStopCause under "skill-state-cause" and
     * onSkillStopped as the callback.
     */
    private class SkillStoppedReceiver implements EventReceiver {

        @Override
        public void onReceive(final Event event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SkillManager.this) {
                        try {
                            Bundle bundle = ParcelableParam.from(event.getParam(), Bundle.class)
                                    .getParcelable();
                            bundle.setClassLoader(getClass().getClassLoader());

                            final SkillInfo skillInfo
                                    = bundle.getParcelable("skill-info");
                            final SkillStopCause stopCause
                                    = bundle.getParcelable("skill-state-cause");

                            if (skillInfo == null || stopCause == null) {
                                LOGGER.e("Illegal skill started event. skillInfo or stopCause is null.");
                                return;
                            }

                            for (final SkillLifecycleCallbacks skillLifecycleCallbacks
                                    : mSkillLifecycleCallbacks) {
                                mUnsafe.getHandlerOnMainThread().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        skillLifecycleCallbacks.onSkillStopped(skillInfo, stopCause);
                                    }
                                });
                            }

                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            LOGGER.e(e, "Illegal skill started event.");
                        }
                    }
                }
            });
        }
    }
}
