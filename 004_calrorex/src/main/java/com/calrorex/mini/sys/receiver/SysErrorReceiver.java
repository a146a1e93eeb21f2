/*
 * Event receiver whose onReceive ignores both the context and the message and just calls
 * onSysError, so subclasses get no event data. SysApi subscribes it to "/sysError".
 */
package com.calrorex.mini.sys.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.transport.message.Event;

/**
 *  系统异常事件接收器
 */
@Keep
public abstract class SysErrorReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {
        onSysError();
    }

    /**
     * 收到系统异常事件时回调
     */
    protected abstract void onSysError();
}
