/*
 * Event for changes in the system active status, bound to the one action whose registered payload
 * is ActiveStatusData. unWrap copies the old and new status from that message. Both fields stay
 * null until unWrap or a setter runs.
 */
package com.calrorex.mini.sysevent.event;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.event.base.BaseEvent;

@Keep
public class SysActiveEvent extends BaseEvent {

	private SysMasterEvent.ActivieStatusType mOldStatus;
	private SysMasterEvent.ActivieStatusType mNewStatus;

	protected SysActiveEvent(String... actions) {
		super(actions);
	}

	protected SysActiveEvent(MasterSkill skill, String... actions) {
		super(skill, actions);
	}

	public static SysActiveEvent newInstance() {
		return new SysActiveEvent(ActionRegistry.sysActiveStatusAction);
	}

	public static SysActiveEvent newInstance(MasterSkill skill) {
		return new SysActiveEvent(skill, ActionRegistry.sysActiveStatusAction);
	}

	/**
	 * Overwrites both fields on the same instance and returns it. After a second unWrap, old and
	 * new status describe only the latest transition.
	 */
	public SysActiveEvent unWrap(SysMasterEvent.ActiveStatusData data) {
		return setOldStatus(data.getOldStatus())
				.setNewStatus(data.getNewStatus());
	}

	public SysMasterEvent.ActivieStatusType getOldStatus() {
		return mOldStatus;
	}

	public SysActiveEvent setOldStatus(SysMasterEvent.ActivieStatusType status) {
		this.mOldStatus = status;
		return this;
	}

	public SysMasterEvent.ActivieStatusType getNewStatus() {
		return mNewStatus;
	}

	public SysActiveEvent setNewStatus(SysMasterEvent.ActivieStatusType status) {
		this.mNewStatus = status;
		return this;
	}

}
