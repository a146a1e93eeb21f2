/*
 * Maps each system-event action string to the protobuf message class that carries that event's
 * payload, so a receiver can look up which type to parse for an incoming action. The event classes
 * also use these public action constants to declare which actions they listen to. The table is
 * filled once, in a static initializer, when the class loads. It is read through getMessageClass.
 */
package com.calrorex.mini.sysevent.actions;

import com.google.protobuf.Message;
import com.calrorex.masterevent.protos.SysMasterEvent;

import java.util.HashMap;

public class ActionRegistry {
    public static final String volumeDownKeyDownAction = "velrerix.intent.action.volume.down.key.down";
    public static final String volumeDownKeyUpAction = "velrerix.intent.action.volume.down.key.up";
    public static final String volumeUpKeyDownAction = "velrerix.intent.action.volume.up.key.down";
    public static final String volumeUpKeyUpAction = "velrerix.intent.action.volume.up.key.up";
    public static final String robotInterruptedAction = "com.velrerix.services.Action.ROBOT_INTERRUPTED";
    public static final String doubleClickAction = "velrerix.intent.action.double";
    public static final String longPressAction = "velrerix.intent.action.lentouch";
    public static final String racketHeadAction = "velrerix.intent.action.racket.head";
    public static final String sysActiveStatusAction= "velrerix.intent.action..sys.active.status";
    public static final String batteryStateAction = "velrerix.intent.action.battery.state";
    public static final String powerClickAction = "velrerix.intent.action.power.click"; // 开关按键：单击
    public static final String powerShutdownAction = "velrerix.intent.action.power.shutdown"; // 开关按键：长按关机

    // 事件类型与protos中定义类型的映射
    public static HashMap<String, Class<? extends Message>> eventMessageTypes = new HashMap<>();

    static {
        // All touch-style actions map to TouchEvent: head, double click, long press, the four
        // volume key states and both power actions. Only battery state and active status use their
        // own message types. An action that is not added here gets null from every lookup.
        eventMessageTypes.put(batteryStateAction, SysMasterEvent.BatteryStatusData.class);
        eventMessageTypes.put(racketHeadAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(robotInterruptedAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(doubleClickAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(longPressAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(volumeDownKeyDownAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(volumeDownKeyUpAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(volumeUpKeyDownAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(volumeUpKeyUpAction, SysMasterEvent.TouchEvent.class);
        eventMessageTypes.put(sysActiveStatusAction, SysMasterEvent.ActiveStatusData.class);
        eventMessageTypes.put(powerClickAction, SysMasterEvent.TouchEvent.class);// 开关按键：单击
        eventMessageTypes.put(powerShutdownAction, SysMasterEvent.TouchEvent.class); // 开关按键：长按关机
    }

    /**
     * This is a plain HashMap lookup, so an unregistered or null action returns null, and callers
     * must handle a missing type.
     */
    public static Class<? extends Message> getMessageClass(String action) {
        return eventMessageTypes.get(action);
    }
}
