/*
 * Collects the string keys and integer codes shared by the event service and its clients. These
 * are request paths for publishing events and reading battery or activation state, bundle keys and
 * intent actions for subscribing and unsubscribing, and result codes with their description key.
 * They also include keys for subscriber fields and event fields, and the two delivery policy
 * values. There is no logic here. A key or path only matches when the sender and the receiver use
 * the same constant, so changing a value changes the contract for both sides.
 */
package com.calrorex.mini.sysevent.data;

public class Constants {

    /**
     * 系统事件发布
     */
    public static final String PUBLISH_EVENT_RACKET_HEAD = "/publishRacketHeadEvent";
    /**
     * Publish paths are matched as plain strings, so they keep the leading slash. There is one
     * path per kind of key event and one shared volume path.
     */
    public static final String PUBLISH_EVENT_SINGLE_CLICK = "/publishSingleClickEvent";
    public static final String PUBLISH_EVENT_DOUBLE_CLICK = "/publishDoubleClickEvent";
    public static final String PUBLISH_EVENT_LONG_PRESS = "/publishLongPressEvent";
    public static final String PUBLISH_EVENT_VOLUME = "/publishVolumeEvent";
    public static final String PUBLISH_EVENT_POWER_KEY_DOWN = "/publishPowerKeyDownEvent";
    public static final String GET_BATTERY_INFO             = "/getCurrentBatteryInfo";

    /**
     * Paths for sending and reading the activation state, the counterparts of SysActiveEvent's
     * payload.
     */
    public static final String SEND_SYS_ACTIVE = "/sendSysActive";
    public static final String GET_SYS_ACTIVE = "/getSysActive";

    /**
     * Path for the generic event that CommonSystemEvent unwraps from a CommSysEvent message.
     */
    public static final String PUBLISH_COMMON_EVENT = "/publishCommSysEvent";

    /**
     * service 内部传输 key
     */
    public static final String EVENT_BINDER_KEY = "EVENT_BINDER_KEY"; //skill callback binder key
    /**
     * Keys for the values passed inside the service: which action to subscribe to, the caller's
     * pid, its priority, and the skill name used for callbacks.
     */
    public static final String EVENT_ACTION_KEY = "EVENT_ACTION_KEY"; //要订阅的 action key
    public static final String EVENT_PID_KEY = "EVENT_PID_KEY";  //app pid key
    public static final String EVENT_PRIORITY_KEY = "EVENT_PRIORITY_KEY"; //优先级 key
    public static final String EVENT_SKILL_NAME_KEY = "EVENT_SKILL_NAME_KEY"; //skill 回调接口 的skill 名称

    /**
     * These four fields are not final, unlike the constants around them. Any code can reassign
     * them, and every later reader then sees the new value.
     */
    public static String SUBSCRIBE_BUNDLE_KEY   = "SUBSCRIBE_BUNDLE";
    public static String UNSUBSCRIBE_BUNDLE_KEY = "UNSUBSCRIBE_BUNDLE";

    public static String SUBSCRIBE_ACTION   = "com.velrerix.alpha.service.sysevent.subscribe";
    public static String UNSUBSCRIBE_ACTION = "com.velrerix.alpha.service.sysevent.unsubscribe";

    /**
     * The two codes differ, so a receiver switching on them can tell a subscription result apart
     * from an event delivery.
     */
    public static final int SUBSCRIBE_RESULT_CODE = 0x01;
    public static final int ON_EVENT_CODE = 0x02;

    public static final String STATUS_OK = "STATUS_OK";
    public static final String STATUS_ERROR = "STATUS_ERROR";

    /**
     * 客户端请求service 时携带参数key
     */
    public static final String UUID_KEY = "UUID";
    public static final String UNSUBSCRIBE_METHOD = "UNSUBSCRIBE_METHOD";
    public static final String SUBSCRIBE_APP_NAME_KEY = "APP_NAME";
    public static final String SUBSCRIBE_PID = "PID";

    //订阅结果
    public static final String SUBSCRIBE_RESULT = "SUBSCRIBE_RESULT";

    /**
     * 结果状态
     */
    public static final String RESULT_CODE = "RESULT_CODE";
    /**
     * RESULT_OK and RESULT_ERROR are the values stored under RESULT_CODE. CODE_DESCRIPTION carries
     * text about the error beside them.
     */
    public static final int RESULT_OK = 0x06;

    public static final int RESULT_ERROR = 0x07;

    public static final String CODE_DESCRIPTION = "CODE_DESCRIPTION";    //错误描述

    /**
     * 同步本地数据类型
     */
    public static final int SYNC_LOCAL_TYPE = 0x07;

    /**
     * 订阅者信息 key
     */
    public static final String SUBSCRIBER_UUID = "SUBSCRIBER_UUID";

    /**
     * Subscriber fields use separate keys, so a single interest and the full set of interests are
     * stored under different names.
     */
    public static final String SUBSCRIBER_SKILL = "SUBSCRIBER_SKILL";

    public static final String SUBSCRIBER_PRIORITY = "SUBSCRIBER_PRIORITY";

    public static final String SUBSCRIBER_INTEREST = "SUBSCRIBER_INTEREST";

    public static final String SUBSCRIBER_ALL_INTERESTS = "SUBSCRIBER_ALL_INTERESTS";

    /**
     * 事件参数 key
     */
    public static final String EVENT_NAME = "EVENT_NAME"; //事件名称

    public static final String EVENT_OBJECT = "EVENT_OBJECT";

    public static final String EVENT_POLICY = "EVENT_POLICY";

    public static final String MSG_EVENT_RESULT = "MSG_EVENT_RESULT"; //通知客户端处理的结果

    /**
     * POLICY_ONE_SHOT (0) and POLICY_ALL (1) are the values meant for EVENT_POLICY.
     */
    public static final int POLICY_ONE_SHOT = 0x00;

    public static final int POLICY_ALL = 0x01;

    public static final String SERVLET_ID = "SERVLET_ID";
}
