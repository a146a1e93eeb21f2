/*
 * Battery state event bound to ACTION_BATTERY_STATE. unWrap copies level, level status, status and
 * battery type from a BatteryStatusData message into this object through chained setters, then
 * returns the same event. The getters therefore report the last message unwrapped. The factory
 * methods build it with or without a MasterSkill, which is passed on to BaseEvent.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.action.ReceiverAction;
import com.calrorex.mini.sysevent.event.base.BaseEvent;

public class BatteryEvent extends BaseEvent {

    private int mStatus; //电池状态 ：充满，未充满等
    private int mLevel;  //电量等级
    private int mLevelStatus; //电池电量状态 ：低电量，中等电量，高电量，充满电
    /**
     * Filled from getBatteryTypeValue, so it holds the enum's raw number and not an enum constant.
     * It can also hold numbers the enum does not name.
     */
    private int mBatteryStatusType;//充电状态

    protected BatteryEvent(String... actions) {
        super(actions);
    }

    protected BatteryEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    @Override
    public BaseEvent unWrap(Object data) {
        // instanceof is false for null, so a null argument, like any other type, goes to the
        // exception branch.
        if (data instanceof SysMasterEvent.BatteryStatusData) {
            SysMasterEvent.BatteryStatusData bsd = (SysMasterEvent.BatteryStatusData) data;
            // Each setter returns this, so the chain returns this same instance with its fields
            // overwritten and creates no new event.
            return setLevel(bsd.getLevel()).setLevelStatus(bsd.getLevelStatus()).setStatus(bsd.getStatus()).setBatteryStatusType(bsd.getBatteryTypeValue());

        } else {
            throw new IllegalArgumentException("参数必须是 SysMasterEvent.BatteryStatusData 类型！");
        }
    }

    /**
     * Builds an event bound only to the battery action.
     */
    public static BatteryEvent newInstance() {
        return new BatteryEvent(ReceiverAction.ACTION_BATTERY_STATE);
    }

    public static BatteryEvent newInstance(MasterSkill skill) {
        return new BatteryEvent(skill, ReceiverAction.ACTION_BATTERY_STATE);
    }

    public BatteryEvent setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    public BatteryEvent setLevel(int level) {
        this.mLevel = level;
        return this;
    }

    public BatteryEvent setLevelStatus(int levelStatus) {
        this.mLevelStatus = levelStatus;
        return this;
    }

    public BatteryEvent setBatteryStatusType(int type) {
        this.mBatteryStatusType = type;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getLevelStatus() {
        return mLevelStatus;
    }

    public int getBatteryStatusType() {
        return mBatteryStatusType;
    }
}
