/*
 * Key event for taps on the head, bound only to ACTION_RACKET_HEAD. keyCode is final and always
 * returns KEYCODE_HEAD, so no subclass can report another code.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.action.ReceiverAction;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

public class HeadEvent extends KeyEvent {

    /**
     * Builds an event with no skill. The overload below also hands a MasterSkill to KeyEvent.
     */
    public static HeadEvent newInstance() {
        return new HeadEvent(ReceiverAction.ACTION_RACKET_HEAD);
    }

    public static HeadEvent newInstance(MasterSkill skill) {
        return new HeadEvent(skill, ReceiverAction.ACTION_RACKET_HEAD);
    }

    protected HeadEvent(String... actions) {
        super(actions);
    }

    protected HeadEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    @Override
    public final KeyCode keyCode() {
        return KeyCode.KEYCODE_HEAD;
    }
}
