/*
 * Base for all events: holds the fixed list of action strings an event listens to and the name of
 * the skill it belongs to.
 */
package com.calrorex.mini.sysevent.event.base;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**===========================================================
 * <p/>
 *  ── 事件基类
 * <p/>
 * ===========================================================
 */
@Keep
public class BaseEvent implements EventActions, SkillContext {

    /**
     * 事件操作
     */
    protected List<String> mActions;
    /**
     * 当前技能名称
     */
    protected String skillName;

    /**
     * 构造
     */
    protected BaseEvent(String... actions) {
        // At least one action is required, and null or empty input throws IllegalStateException.
        // Null elements are not checked. Arrays.asList leaves the list backed by the passed array.
        if (actions != null && actions.length != 0) {
            this.mActions = Arrays.asList(actions);
        } else {
            throw new IllegalStateException("key event actions could not be NULL or length == 0!");
        }
    }

    protected BaseEvent(MasterSkill skill, String... actions) {
        this(actions);
        attachSkillContext(skill);
    }

    @Override
    public List<String> actions() {
        return Collections.unmodifiableList(mActions);
    }

    @Override
    public void attachSkillContext(MasterSkill skill) {
        // Only the skill's name is kept, not the skill itself, and passing null throws
        // NullPointerException here.
        this.skillName = skill.getName();
    }

    @Override
    public String getSkillName() {
        return skillName;
    }
}
