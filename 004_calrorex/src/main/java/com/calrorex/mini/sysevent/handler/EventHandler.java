/*
 * Holds one subscription's settings: an action string, a priority (NORMAL when only the action is
 * given) and the process id read at construction. The uuid and the ActionEventReceiver start null
 * and are set later through their setters, so uuid() and actionEventReceiver() return null until
 * then.
 */
package com.calrorex.mini.sysevent.handler;

import android.support.annotation.Keep;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.receiver.ActionEventReceiver;

@Keep
public class EventHandler {

    private String mUuid;
    private String mAction;
    private SysMasterEvent.Priority mPriority;
    private int mPid;
    private ActionEventReceiver mMasterEventReceiver;

    public EventHandler(String action) {
        this(SysMasterEvent.Priority.NORMAL, action);
    }

    public EventHandler(SysMasterEvent.Priority mPriority, String mAction) {
        this.mPriority = mPriority;
        this.mAction = mAction;
        // The pid is read once here, and pid() is final, so subclasses cannot change what it
        // reports.
        this.mPid = android.os.Process.myPid();
    }

    public String action() {
        return mAction;
    }

    public String uuid() {
        return mUuid;
    }

    public final int pid() {
        return mPid;
    }

    public final ActionEventReceiver actionEventReceiver() {
        return mMasterEventReceiver;
    }

    public void setUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public void setActionEventReceiver(ActionEventReceiver mMasterEventReceiver) {
        this.mMasterEventReceiver = mMasterEventReceiver;
    }

    public SysMasterEvent.Priority priority() {
        return mPriority;
    }
}
