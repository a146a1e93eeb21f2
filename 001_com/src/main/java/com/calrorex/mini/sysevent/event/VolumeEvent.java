/*
 * Key event for the volume keys, bound to all four press and release actions of both volume
 * buttons. Unlike HeadEvent and PowerButtonEvent, keyCode returns no fixed constant.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.action.ReceiverAction;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

public class VolumeEvent extends KeyEvent {

    protected VolumeEvent(String... actions) {
        super(actions);
    }

    protected VolumeEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    public static VolumeEvent newInstance() {
        // Both factories register the same four actions in the same order.
        return new VolumeEvent(ReceiverAction.ACTION_VOLUME_UP_KEY_UP,
                ReceiverAction.ACTION_VOLUME_UP_KEY_DOWN,
                ReceiverAction.ACTION_VOLUME_DOWN_KEY_DOWN,
                ReceiverAction.ACTION_VOLUME_DOWN_KEY_UP);
    }

    public static VolumeEvent newInstance(MasterSkill skill) {
        return new VolumeEvent(skill, ReceiverAction.ACTION_VOLUME_UP_KEY_UP,
                ReceiverAction.ACTION_VOLUME_UP_KEY_DOWN,
                ReceiverAction.ACTION_VOLUME_DOWN_KEY_DOWN,
                ReceiverAction.ACTION_VOLUME_DOWN_KEY_UP);
    }

    @Override
    public KeyCode keyCode() {
        // Returns whatever the inherited mKeyCode holds. The four actions correspond to four
        // distinct KeyCode constants, so no single fixed value would fit.
        return mKeyCode;
    }
}
