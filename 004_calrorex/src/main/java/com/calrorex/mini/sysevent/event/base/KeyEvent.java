/*
 * Shared base for key and touch events: unWrap turns a TouchEvent message into a KeyCode and a
 * touch type. Priority is held separately and is set only through setPriority. The setters return
 * this so calls chain, but they return KeyEvent rather than the subclass.
 */
package com.calrorex.mini.sysevent.event.base;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.data.KeyCode;

@Keep
public class KeyEvent extends BaseEvent {

    public SysMasterEvent.TouchEventType mType;
    protected KeyCode mKeyCode;

    protected SysMasterEvent.Priority mPriority;


    protected KeyEvent(String... actions) {
        super(actions);
    }

    protected KeyEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    private KeyEvent() {
        super();
    }

    /**
     * Reads the nested keycode number and maps it through KeyCode.get, so 26 becomes
     * KEYCODE_POWER_KEY_DOWN. An unmapped number leaves mKeyCode null.
     */
    public KeyEvent unWrap(SysMasterEvent.TouchEvent data) {
        return setKeyCode(KeyCode.get(data.getKeycode().getKeycode()))
                .setType(data.getType());
    }

    public KeyEvent setType(SysMasterEvent.TouchEventType type) {
        this.mType = type;
        return this;
    }

    public KeyEvent setPriority(SysMasterEvent.Priority priority) {
        this.mPriority = priority;
        return this;
    }

    public KeyEvent setKeyCode(KeyCode keyCode) {
        this.mKeyCode = keyCode;
        return this;
    }

    public SysMasterEvent.Priority priority() {
        return mPriority;
    }

    public KeyCode keyCode() {
        return mKeyCode;
    }

    public SysMasterEvent.TouchEventType type() {
        return mType;
    }
}
