package com.calrorex.master.skill;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The skill components of this app, by class name, and the SDK side of their lifecycle: a skill is
 * stopped, started or paused. The hooks (onSkillStart, onSkillStop) run on the main thread.
 */
public class SkillLifecycle {

    private static final String STARTED = "started";
    private static final String PAUSED = "paused";

    private final Handler mainHandler;
    private final ConcurrentHashMap<String, MasterSkill> skills = new ConcurrentHashMap<>();
    /**
     * A skill that is absent is stopped.
     */
    private final Map<MasterSkill, String> states = new HashMap<>();

    public SkillLifecycle(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * The latest instance of a component class replaces the one before.
     */
    void addSkill(MasterSkill skill) {
        skills.put(skill.getClass().getName(), skill);
    }

    /**
     * @param componentName the component's class name
     */
    public MasterSkill getSkill(String componentName) {
        return componentName == null ? null : skills.get(componentName);
    }

    public void startOrResumeSkillSdkSide(MasterSkill skill) {
        startOrResume(skill, null);
    }

    public void pauseSkillSdkSide(MasterSkill skill) {
        synchronized (states) {
            if (states.containsKey(skill)) {
                states.put(skill, PAUSED);
            }
        }
    }

    public void stopSkillSdkSide(MasterSkill skill) {
        stop(skill, SkillStopCause.DEFAULT, null);
    }

    /**
     * onSkillStart runs only for a stopped skill; then (if any) runs after it.
     */
    public void startOrResume(final MasterSkill skill, final Runnable then) {
        final boolean start;
        synchronized (states) {
            start = !states.containsKey(skill);
            states.put(skill, STARTED);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    skill.onSkillStart();
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /**
     * onSkillStop runs only for a started or paused skill; then (if any) runs after it.
     */
    public void stop(final MasterSkill skill, final SkillStopCause cause, final Runnable then) {
        final boolean stop;
        synchronized (states) {
            stop = states.remove(skill) != null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stop) {
                    skill.onSkillStop(cause);
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }
}
