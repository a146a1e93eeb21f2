/*
 * Power-key event that subscribes to both the click and the shutdown power actions, whose payloads
 * are TouchEvent messages.
 */
package com.calrorex.mini.sysevent.event;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

@Keep
public class PowerButtonEvent extends KeyEvent {
    protected PowerButtonEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    protected PowerButtonEvent(String... actions) {
        super(actions);
    }

    public static PowerButtonEvent newInstance() {
        return new PowerButtonEvent(ActionRegistry.powerClickAction, ActionRegistry.powerShutdownAction);
    }

    public static PowerButtonEvent newInstance(MasterSkill skill) {
        return new PowerButtonEvent(skill, ActionRegistry.powerClickAction, ActionRegistry.powerShutdownAction);
    }

    /**
     * Ignores the code stored by unWrap and always reports KEYCODE_POWER_KEY_DOWN. Unlike the
     * HeadEvent override, this one is not final, so a subclass may replace it.
     */
    @Override
    public KeyCode keyCode() {
        return KeyCode.KEYCODE_POWER_KEY_DOWN;
    }
}
