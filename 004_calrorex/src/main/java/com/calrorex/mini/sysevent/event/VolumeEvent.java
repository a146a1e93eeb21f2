/*
 * Volume-key event covering press and release of both the up and the down key, four actions in
 * all, each carried as a TouchEvent.
 */
package com.calrorex.mini.sysevent.event;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.data.KeyCode;
import com.calrorex.mini.sysevent.event.base.KeyEvent;

@Keep
public class VolumeEvent extends KeyEvent {

    protected VolumeEvent(String... actions) {
        super(actions);
    }

    protected VolumeEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    public static VolumeEvent newInstance() {
        return new VolumeEvent(
                ActionRegistry.volumeUpKeyUpAction, ActionRegistry.volumeUpKeyDownAction,
                ActionRegistry.volumeDownKeyDownAction, ActionRegistry.volumeDownKeyUpAction
        );
    }

    public static VolumeEvent newInstance(MasterSkill skill) {
        return new VolumeEvent(skill,
                ActionRegistry.volumeUpKeyUpAction, ActionRegistry.volumeUpKeyDownAction,
                ActionRegistry.volumeDownKeyDownAction, ActionRegistry.volumeDownKeyUpAction
        );
    }

    /**
     * Returns whatever unWrap stored, so the caller can tell which volume key and which edge
     * fired; for example, a message code of 4 yields KEYCODE_VOLUME_DOWN_KEY_DOWN. The result is
     * null before unWrap runs or when the code is unmapped.
     */
    @Override
    public KeyCode keyCode() {
        return mKeyCode;
    }
}
