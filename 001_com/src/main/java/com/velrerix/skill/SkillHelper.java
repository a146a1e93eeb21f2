/*
 * Starts skills by path or by utterance through a skills proxy made fresh for each call from the
 * interactor named "robot:" plus the app's package name. Lifecycle callbacks are wrapped in
 * SkillManager callbacks that drop pause events, and a static map from each caller callback to its
 * wrapper lets unregister find the wrapper again. Registering and unregistering are synchronized
 * on the class, and the one SkillManager is created by the first registration.
 */
package com.velrerix.skill;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.Unsafe;
import com.calrorex.master.interactor.MasterInteractor;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.skill.SkillLifecycleCallbacks;
import com.calrorex.master.skill.SkillManager;
import com.calrorex.master.skill.SkillPauseCause;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.master.skill.SkillsProxy;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.google.protobuf.Any;

import java.util.HashMap;

/**
 * Starts and stops the robot's skills, by path or by utterance, as "robot:" + this app's package
 * name, and tells callbacks when skills start and stop.
 */
final class SkillHelper {

    /**
     * Maps each caller callback to the wrapper registered for it, so unregister can hand that same
     * wrapper object back to the SkillManager.
     */
    private static final HashMap<MasterInteractor.SkillLifecycleCallbacks, SkillLifecycleCallbacks>
            sCallbacks = new HashMap<>();
    /**
     * Unregister only reaches this after some registration has created it, because the map stays
     * empty until then.
     */
    private static SkillManager sSkillManager;

    private SkillHelper() {
    }

    private static SkillsProxy skillsProxy() {
        return Master.get().getOrCreateInteractor(
                "robot:" + Unsafe.get().getApplicationContext().getPackageName()).createSkillsProxy();
    }

    /**
     * A null param is passed on as null rather than wrapped.
     */
    private static ProtoParam param(Any param) {
        return param == null ? null : ProtoParam.create(param);
    }

    static void startSkillByPath(String path, Any param) {
        startSkillByPath(path, param, null);
    }

    static void startSkillByPath(String path, Any param, ResponseCallback callback) {
        skillsProxy().call(path, param(param), callback);
    }

    static void startSkillByIntent(String utterance, Any param, ResponseCallback callback) {
        skillsProxy().call(new SkillIntent.Builder().setUtterance(utterance).build(), param(param),
                callback);
    }

    /**
     * Success carries null because the call gives the listener no result value; a failure passes
     * on the CallException's code and message.
     */
    static void startSkillByIntent(String utterance, Any param, final ResponseListener<Void> listener) {
        startSkillByIntent(utterance, param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    static synchronized void registerSkillLifecycleCallbacks(
            final MasterInteractor.SkillLifecycleCallbacks callbacks) {
        SkillLifecycleCallbacks adapter = new SkillLifecycleCallbacks() {
            @Override
            public void onSkillStarted(SkillInfo skill) {
                callbacks.onSkillStarted(skill);
            }

            @Override
            public void onSkillPaused(SkillInfo skill, SkillPauseCause cause) {
            }

            @Override
            public void onSkillStopped(SkillInfo skill, SkillStopCause cause) {
                callbacks.onSkillStopped(skill, cause);
            }
        };
        if (sSkillManager == null) {
            sSkillManager = new SkillManager(Master.get().getGlobalContext());
        }
        sSkillManager.registerSkillLifecycleCallbacks(adapter);
        sCallbacks.put(callbacks, adapter);
    }

    static synchronized void unregisterSkillLifecycleCallbacks(
            MasterInteractor.SkillLifecycleCallbacks callbacks) {
        // A callback never registered, or already removed, finds no wrapper here, so the call then
        // does nothing.
        SkillLifecycleCallbacks adapter = sCallbacks.remove(callbacks);
        if (adapter != null) {
            sSkillManager.unregisterSkillLifecycleCallbacks(adapter);
        }
    }
}
