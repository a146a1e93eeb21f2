/*
 * Activation state event bound to ACTION_SYS_ACTIVE_STATUS. unWrap takes an ActiveStatusData
 * message and stores its old and new status in this instance, so a handler can compare the state
 * before and after the change. The setters return this so they can be chained, and the factory
 * methods build the event with or without a MasterSkill.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.action.ReceiverAction;
import com.calrorex.mini.sysevent.event.base.BaseEvent;

public class SysActiveEvent extends BaseEvent {

    /**
     * Both fields stay null until unWrap or a setter assigns them.
     */
    private SysMasterEvent.ActivieStatusType mOldStatus;
    private SysMasterEvent.ActivieStatusType mNewStatus;

    protected SysActiveEvent(String... actions) {
        super(actions);
    }

    protected SysActiveEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    @Override
    public BaseEvent unWrap(Object data) {
        // Anything else, including null, throws IllegalArgumentException, and the statuses from an
        // earlier message are left in place.
        if (data instanceof SysMasterEvent.ActiveStatusData) {
            SysMasterEvent.ActiveStatusData sad = (SysMasterEvent.ActiveStatusData) data;
            // Stores the enum values directly rather than their raw numbers.
            return setOldStatus(sad.getOldStatus()).setNewStatus(sad.getNewStatus());
        } else {
            throw new IllegalArgumentException("参数必须是 SysMasterEvent.ActiveStatusData 类型！");
        }
    }

    public static SysActiveEvent newInstance() {
        return new SysActiveEvent(ReceiverAction.ACTION_SYS_ACTIVE_STATUS);
    }

    public static SysActiveEvent newInstance(MasterSkill skill) {
        return new SysActiveEvent(skill, ReceiverAction.ACTION_SYS_ACTIVE_STATUS);
    }

    public SysActiveEvent setOldStatus(SysMasterEvent.ActivieStatusType status) {
        mOldStatus = status;
        return this;
    }

    public SysActiveEvent setNewStatus(SysMasterEvent.ActivieStatusType status) {
        mNewStatus = status;
        return this;
    }

    public SysMasterEvent.ActivieStatusType getOldStatus() {
        return this.mOldStatus;
    }

    public SysMasterEvent.ActivieStatusType getNewStatus() {
        return this.mNewStatus;
    }

}
