/*
 * Base for subscribable system events: each carries a non-empty, read-only list of action names,
 * an optional skill name and an effect-now flag that starts true. Subclasses fill themselves from
 * transport data through unWrap.
 */
package com.calrorex.mini.sysevent.event.base;

import com.calrorex.master.skill.MasterSkill;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseEvent implements IAction, ISkill {

    protected String skillName;

    protected List<String> mActions;
    protected boolean mEffectNow = true;

    protected BaseEvent(String... actions) {
        // Rejects null or empty arrays, so actions() is never empty.
        if (actions == null || actions.length == 0) {
            throw new IllegalStateException("key event actions could not be NULL or length == 0!");
        }
        // Arrays.asList wraps the given array without copying it, and actions() hands out only an
        // unmodifiable view of that list.
        mActions = Arrays.asList(actions);
    }

    protected BaseEvent(MasterSkill skill, String... actions) {
        this(actions);
        attachSkillContext(skill);
    }

    /**
     * @see BaseEvent#setEffectNow(boolean)
     */
    public boolean getEffectNow() {
        return mEffectNow;
    }

    /**
     * 设置当前事件是否是立即生效的。默认所有的sysEvent都应该是立即生效的，但是有些事件就不是
     *
     * @param tag
     * @return
     */
    public BaseEvent setEffectNow(boolean tag) {
        this.mEffectNow = tag;
        return this;
    }

    @Override
    public List<String> actions() {
        return Collections.unmodifiableList(mActions);
    }

    @Override
    public void attachSkillContext(MasterSkill skill) {
        // Keeps only the skill's name, which stays null until a skill is attached; a null skill
        // throws NullPointerException here.
        skillName = skill.getName();
    }

    @Override
    public String getSkillName() {
        return skillName;
    }

    /**
     * 用于将底层proto 解析为sdk对应的事件
     *
     * @param data
     * @return
     */
    public abstract BaseEvent unWrap(Object data);
}
