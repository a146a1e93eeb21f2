package com.calrorex.mini.sys.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.transport.message.d;

/**
 *  系统异常事件接收器
 */
@Keep
public abstract class SysErrorReceiver implements b {

    /**
     * The message content is ignored. Every event on the subscribed path triggers onSysError().
     */
    @Override
    public void onReceive(e masterContext, d message) {
        onSysError();
    }

    /**
     * 收到系统异常事件时回调
     */
    protected abstract void onSysError();
}
