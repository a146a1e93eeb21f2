/*
 * Key event that fills its key code and touch type from a SysMasterEvent.TouchEvent and carries a
 * priority, which is NORMAL unless changed. Setters return this so calls chain. unWrap mutates and
 * returns the same instance rather than building a new one.
 */
package com.calrorex.mini.sysevent.event.base;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.data.KeyCode;

public class KeyEvent extends BaseEvent implements IPriority {

    protected KeyCode mKeyCode;
    /**
     * Stays null until unWrap or setType assigns it, and receivers compare it by identity.
     */
    public SysMasterEvent.TouchEventType mType;
    protected SysMasterEvent.Priority mPriority = SysMasterEvent.Priority.NORMAL;

    protected KeyEvent(String... actions) {
        super(actions);
    }

    private KeyEvent() {
        super();
    }

    @Override
    public KeyEvent setPriority(SysMasterEvent.Priority p) {
        mPriority = p;
        return this;
    }

    public KeyEvent setType(SysMasterEvent.TouchEventType type) {
        mType = type;
        return this;
    }

    public KeyEvent setKeyCode(KeyCode keyCode) {
        mKeyCode = keyCode;
        return this;
    }

    @Override
    public SysMasterEvent.Priority priority() {
        return mPriority;
    }

    public KeyCode keyCode() {
        return mKeyCode;
    }

    public SysMasterEvent.TouchEventType type() {
        return mType;
    }

    @Override
    public BaseEvent unWrap(Object data) {
        // Only TouchEvent payloads are accepted; anything else, including null, throws
        // IllegalArgumentException.
        if (data instanceof SysMasterEvent.TouchEvent) {
            return unWrap((SysMasterEvent.TouchEvent) data);
        } else {
            throw new IllegalArgumentException("参数必须是 SysMasterEvent.TouchEvent 类型！");
        }
    }

    public KeyEvent unWrap(SysMasterEvent.TouchEvent touchEvent) {
        // Maps the nested keycode through KeyCode.get, then copies the touch type, overwriting any
        // values this event held before.
        return setKeyCode(KeyCode.get(touchEvent.getKeycode().getKeycode()))
                .setType(touchEvent.getType());
    }

    protected KeyEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

}
