/*
 * Holds string and int constants shared across the event code: request paths, bundle keys, status
 * values, and the subscribe and unsubscribe action names. No logic runs here.
 */
package com.calrorex.mini.sysevent.data;

public class ProtocolConstants {

    public static final String racketHeadEventPath = "/publishRacketHeadEvent";
    public static final String singleClickEventPath = "/publishSingleClickEvent";
    public static final String doubleClickEventPath = "/publishDoubleClickEvent";
    public static final String longPressEventPath = "/publishLongPressEvent";
    public static final String volumeEventPath = "/publishVolumeEvent";
    public static final String powerKeyDownEventPath = "/publishPowerKeyDownEvent";

    public static final String currentBatteryInfoPath = "/getCurrentBatteryInfo";

    public static final String sendSysActivePath = "/sendSysActive";
    public static final String getSysActivePath = "/getSysActive";

    /**
     * These are key names for event fields, and the code that stores a value and the code that
     * reads it must use the same constant to find it.
     */
    public static final String eventBinderKey = "EVENT_BINDER_KEY";
    public static final String eventActionKey = "EVENT_ACTION_KEY";
    public static final String eventPidKey = "EVENT_PID_KEY";
    public static final String eventPriorityKey = "EVENT_PRIORITY_KEY";
    public static final String eventSkillNameKey = "EVENT_SKILL_NAME_KEY";

    public static final int eventTypeOne = 1;
    public static final int eventTypeTwo = 2;

    public static final String statusOk = "STATUS_OK";
    public static final String statusError = "STATUS_ERROR";

    public static final String uuidKey = "UUID";

    public static final String unsubscribeMethodKey = "UNSUBSCRIBE_METHOD";

    /**
     * Unlike the constants above, these four fields are not final. Assigning any of them changes
     * the value that all code reads from then on.
     */
    public static String subscribeBundleKey = "SUBSCRIBE_BUNDLE";
    public static String unsubscribeBundleKey = "UNSUBSCRIBE_BUNDLE";
    public static String subscribeAction = "com.velrerix.alpha.service.sysevent.subscribe";
    public static String unsubscribeAction = "com.velrerix.alpha.service.sysevent.unsubscribe";

}
