/*
 * Head-touch event that listens only to the head action and always reports the same key code.
 */
package com.calrorex.mini.sysevent.event;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

/**===========================================================
 * <p/>
 *  ── 摸头事件
 * <p/>
 * ===========================================================
 */
@Keep
public class HeadEvent extends KeyEvent {

    protected HeadEvent(String... actions) {
        super(actions);
    }

    protected HeadEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    public static HeadEvent newInstance() {
        return new HeadEvent(ActionRegistry.racketHeadAction);
    }

    public static HeadEvent newInstance(MasterSkill skill) {
        return new HeadEvent(skill, ActionRegistry.racketHeadAction);
    }

    /**
     * This is final and always returns KEYCODE_HEAD, even if unWrap stored a different code in
     * mKeyCode, so a subclass cannot change what the head event reports.
     */
    @Override
    public final KeyCode keyCode() { // 不可重写
        return KeyCode.KEYCODE_HEAD;
    }

}
