package com.calrorex.master.interactor;

import com.calrorex.master.MasterHub;
import com.calrorex.master.call.BaseConvenientIntentCallable;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.master.skill.SkillsProxy;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

/**
 * Talks to the robot's skills under one name, the caller's (e.g. "robot:" + package name). Get it
 * with Master.getOrCreateInteractor(name).
 */
public class MasterInteractor {

    private final MasterHub hub;
    private final String name;

    public MasterInteractor(MasterHub hub, String name) {
        this.hub = hub;
        this.name = name;
    }

    /**
     * Calls go to context ("skill", name): by path, to the skill that declares the path, or by
     * intent (an utterance), to the skill that declares it.
     */
    public SkillsProxy createSkillsProxy() {
        return new BaseConvenientIntentCallable(hub.getIpcCallable(), hub.getCallbackHandler(),
                new ParcelRequestContext.Builder("skill", name).setContextName("interactor").build(),
                new ParcelRequestConfig.Builder());
    }

    /**
     * Told when any skill on the robot starts or stops.
     */
    public interface SkillLifecycleCallbacks {

        void onSkillStarted(SkillInfo skillInfo);

        void onSkillStopped(SkillInfo skillInfo, SkillStopCause skillStopCause);
    }
}
