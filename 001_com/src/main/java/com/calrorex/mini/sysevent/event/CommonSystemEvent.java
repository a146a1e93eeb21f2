/*
 * Generic system event that carries a numeric code, a text value and a timestamp, along with a
 * priority. Unlike the fixed-action events, callers choose its actions in newInstance. unWrap
 * accepts only a CommSysEvent message and copies its three fields into this instance. Priority is
 * set separately through IPriority and starts at NORMAL. toString prints these fields together
 * with the inherited actions and skill name.
 */
package com.calrorex.mini.sysevent.event;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.event.base.IPriority;

import java.util.Arrays;

public class CommonSystemEvent extends BaseEvent implements IPriority {

    private int eventCode;
    private String eventValue;
    private long eventTime;

    protected CommonSystemEvent(String... actions) {
        super(actions);
    }

    protected CommonSystemEvent(MasterSkill skill, String... actions) {
        super(skill, actions);
    }

    @Override
    public BaseEvent unWrap(Object data) {
        // Any other type, or null, throws IllegalArgumentException, and the fields keep their
        // previous values.
        if (data instanceof SysMasterEvent.CommSysEvent) {
            SysMasterEvent.CommSysEvent cse = (SysMasterEvent.CommSysEvent) data;
            return setEventCode(cse.getEventCode()).setEventValue(cse.getEventValue()).setEventTime(cse.getEventTime());

        } else {
            throw new IllegalArgumentException("参数必须是 SysMasterEvent.CommSysEvent 类型！");
        }
    }

    /**
     * The actions are passed straight through. A call with no arguments gives an empty varargs
     * array, so the event has no actions.
     */
    public static CommonSystemEvent newInstance(String... actions) {
        return new CommonSystemEvent(actions);
    }

    public static CommonSystemEvent newInstance(MasterSkill skill, String... actions) {
        return new CommonSystemEvent(skill, actions);
    }

    /**
     * default NORMAL
     */
    protected SysMasterEvent.Priority priority = SysMasterEvent.Priority.NORMAL;

    public CommonSystemEvent setEventCode(int code) {
        this.eventCode = code;
        return this;
    }

    public CommonSystemEvent setEventValue(String value) {
        this.eventValue = value;
        return this;
    }

    /**
     * Protected, unlike the other setters, so only subclasses and code in this package can set the
     * time directly. Other callers get it only through unWrap.
     */
    protected CommonSystemEvent setEventTime(long time) {
        this.eventTime = time;
        return this;
    }

    @Override
    public CommonSystemEvent setPriority(SysMasterEvent.Priority priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public SysMasterEvent.Priority priority() {
        return priority;
    }

    @Override
    public String toString() {
        // Reads the inherited mActions and skillName along with this class's fields.
        return "CommonSystemEvent{" +
                "eventCode=" + eventCode +
                ", eventValue='" + eventValue + '\'' +
                ", eventTime=" + eventTime +
                ", mActions=" + Arrays.toString(mActions.toArray()) +
                ", skillName='" + skillName + '\'' +
                ", priority='" + priority + '\'' +
                '}';
    }
}
