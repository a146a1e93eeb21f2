/*
 * Turns every received event into a call to onSysError, ignoring both the context and the event's
 * payload.
 */
package com.calrorex.sys.receiver;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.transport.message.Event;

/**
 * 差错事件接收器
 */

public abstract class SysErrorReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext context, Event event) {
        onSysError();
    }

    /**
     * 收到系统差错事件时的回调
     */
    protected abstract void onSysError();
}
