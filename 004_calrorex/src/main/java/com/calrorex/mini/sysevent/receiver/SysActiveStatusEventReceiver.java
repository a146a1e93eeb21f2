/*
 * Fixes BaseReceiver's event type to SysActiveEvent; subclasses supply onReceive and inherit the
 * uuid bookkeeping.
 */
package com.calrorex.mini.sysevent.receiver;

import android.support.annotation.Keep;

import com.calrorex.mini.sysevent.event.SysActiveEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

@Keep
public abstract class SysActiveStatusEventReceiver extends BaseReceiver<SysActiveEvent> {
}
