/*
 * Key event for the power button, bound to both the click action and the shutdown action. keyCode
 * returns KEYCODE_POWER_KEY_DOWN whichever action arrives. A handler therefore cannot tell a click
 * from a shutdown prompt by key code alone and must check the action.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.action.ReceiverAction;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

public class PowerButtonEvent extends KeyEvent {

    public static PowerButtonEvent newInstance() {
        return new PowerButtonEvent(ReceiverAction.ACTION_KEYCODE_POWER_CLICK,ReceiverAction.ACTION_KEYCODE_SHUTDOWN);
    }

    public static PowerButtonEvent newInstance(MasterSkill skill) {
        return new PowerButtonEvent(skill, ReceiverAction.ACTION_KEYCODE_POWER_CLICK, ReceiverAction.ACTION_KEYCODE_SHUTDOWN);
    }

    protected PowerButtonEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    protected PowerButtonEvent(String... actions) {
        super(actions);
    }

    @Override
    public KeyCode keyCode() {
        return KeyCode.KEYCODE_POWER_KEY_DOWN;
    }
}
