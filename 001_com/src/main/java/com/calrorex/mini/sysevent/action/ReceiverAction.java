/*
 * Defines the broadcast action strings for key presses, head taps, battery, activation and power
 * button events, and binds each action to the protobuf message class that carries its payload. The
 * static block fills one shared map when the class loads. getDataClass looks an action up in that
 * map, so code that receives an action can learn which Message type to parse its data as.
 * TouchEvent serves most actions; battery state and activation status have their own data types.
 */
package com.calrorex.mini.sysevent.action;

import com.google.protobuf.Message;
import com.calrorex.masterevent.protos.SysMasterEvent;

import java.util.HashMap;

public class ReceiverAction {

    /**
     * 音量减键按下
     */
    public static final String ACTION_VOLUME_DOWN_KEY_DOWN = "velrerix.intent.action.volume.down.key.down";
    /**
     * 音量减键抬起
     */
    public static final String ACTION_VOLUME_DOWN_KEY_UP = "velrerix.intent.action.volume.down.key.up";
    /**
     * 音量加键按下
     */
    public static final String ACTION_VOLUME_UP_KEY_DOWN = "velrerix.intent.action.volume.up.key.down";
    /**
     * 音量加键抬起
     */
    public static final String ACTION_VOLUME_UP_KEY_UP = "velrerix.intent.action.volume.up.key.up";

    /**
     * 单击
     */
    public static final String ACTION_KEYCODE_SINGLE_CLICK = "com.velrerix.intent.action.click.single";

    /**
     * 双击
     */
    public static final String ACTION_KEYCODE_DOUBLE_CLICK = "velrerix.intent.action.click.double";

    /**
     * 长按
     */
    public static final String ACTION_KEYCODE_LONG_PRESS = "velrerix.intent.action.click.long";

    /**
     * 拍打头部
     */
    public static final String ACTION_RACKET_HEAD = "velrerix.intent.action.racket.head";

    /**
     * 系统激活状态
     */
    public static final String ACTION_SYS_ACTIVE_STATUS = "velrerix.intent.action.sys.active.status";

    /**
     * 电池状态广播
     */
    public static final String ACTION_BATTERY_STATE = "velrerix.intent.action.battery.state";

    /**
     * 电源键单击
     */
    public static final String ACTION_KEYCODE_POWER_CLICK = "velrerix.intent.action.power.click";

    /**
     * 电源键长按弹出关于是否关机事件
     */
    public static final String ACTION_KEYCODE_SHUTDOWN    = "velrerix.intent.action.power.shutdown";

    /**
     * Public, static and not final, so any code can add or replace bindings at runtime. Keys must
     * match the action string exactly: a key that differs only by a prefix finds nothing.
     */
    public static HashMap<String, Class<? extends Message>> mActionDataMap = new HashMap<>();

    /**
     * 所有action 绑定的 protobuf 实体 类型
     */
    static {
        // Runs once when the class is first used, so the map is already filled before any
        // getDataClass call can read it.
        mActionDataMap.put(ACTION_BATTERY_STATE, SysMasterEvent.BatteryStatusData.class);
        mActionDataMap.put(ACTION_RACKET_HEAD, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_KEYCODE_SINGLE_CLICK, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_KEYCODE_DOUBLE_CLICK, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_KEYCODE_LONG_PRESS, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_VOLUME_DOWN_KEY_DOWN, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_VOLUME_DOWN_KEY_UP, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_VOLUME_UP_KEY_DOWN, SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_VOLUME_UP_KEY_UP, SysMasterEvent.TouchEvent.class);

        // Activation status and battery state are the only actions mapped to a class other than
        // TouchEvent.
        mActionDataMap.put(ACTION_SYS_ACTIVE_STATUS, SysMasterEvent.ActiveStatusData.class);

        mActionDataMap.put(ACTION_KEYCODE_POWER_CLICK,SysMasterEvent.TouchEvent.class);
        mActionDataMap.put(ACTION_KEYCODE_SHUTDOWN,SysMasterEvent.TouchEvent.class);
    }

    /**
     * 根据 action 获取对应的 实体类
     */
    public static Class<? extends Message> getDataClass(String action) {
        // Plain HashMap lookup. It returns null for any action that was never put, meaning any
        // string outside the twelve constants above. A null action also returns null, because
        // HashMap accepts a null key.
        return mActionDataMap.get(action);
    }
}
