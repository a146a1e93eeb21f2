/*
 * Battery-state event bound to the single battery action, whose registered payload type is
 * BatteryStatusData; unWrap fills it from that message. Status, level and level status stay 0
 * until unWrap or a setter runs. The setters return this so calls can be chained.
 */
package com.calrorex.mini.sysevent.event;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.event.base.BaseEvent;

@Keep
public class BatteryEvent extends BaseEvent {

	private int mStatus;
	private int mLevel;
	private int mLevelStatus;

	protected BatteryEvent(String... actions) {
		super(actions);
	}

	protected BatteryEvent(MasterSkill skill, String... actions) {
		super(skill, actions);
	}

	public static BatteryEvent newInstance() {
		return new BatteryEvent(ActionRegistry.batteryStateAction);
	}

	public static BatteryEvent newInstance(MasterSkill skill) {
		return new BatteryEvent(skill, ActionRegistry.batteryStateAction);
	}

	/**
	 * Copies all three fields from the message and returns this same object. Each unWrap
	 * overwrites the one instance rather than creating a new event.
	 */
	public BatteryEvent unWrap(SysMasterEvent.BatteryStatusData data) {
		return setLevel(data.getLevel())
				.setLevelStatus(data.getLevelStatus())
				.setStatus(data.getStatus());
	}

	public int getStatus() {
		return mStatus;
	}

	public BatteryEvent setStatus(int status) {
		mStatus = status;
		return this;
	}

	public int getLevel() {
		return mLevel;
	}

	public BatteryEvent setLevel(int level) {
		mLevel = level;
		return this;
	}

	public int getLevelStatus() {
		return mLevelStatus;
	}

	public BatteryEvent setLevelStatus(int levelStatus) {
		mLevelStatus = levelStatus;
		return this;
	}
}
