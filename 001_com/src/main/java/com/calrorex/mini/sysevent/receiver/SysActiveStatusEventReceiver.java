/*
 * Receiver typed to SysActiveEvent; subclasses implement onReceive and return true to consume the
 * event.
 */
package com.calrorex.mini.sysevent.receiver;

import com.calrorex.mini.sysevent.event.SysActiveEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

public abstract class SysActiveStatusEventReceiver extends BaseReceiver<SysActiveEvent> {
}
