package com.calrorex.master.component;

import com.calrorex.master.skill.SkillCallInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The calls that this app's skill components declare, by path. A component's calls are added when
 * its methods are loaded (CallAnnotationsLoader), so they are known from the component's onCreate
 * on.
 */
public class ComponentInfoSource {

    private final ConcurrentHashMap<String, SkillCallInfo> skillCalls = new ConcurrentHashMap<>();

    public void addSkillCallInfo(SkillCallInfo callInfo) {
        skillCalls.put(callInfo.getPath(), callInfo);
    }

    /**
     * Null when no loaded component declares the path.
     */
    public SkillCallInfo getSkillCallInfo(String path) {
        return skillCalls.get(path);
    }
}
