/*
 * Receiver typed to CommonSystemEvent; subclasses implement onReceive and report whether the event
 * was consumed.
 */
package com.calrorex.mini.sysevent.receiver;

import com.calrorex.mini.sysevent.event.CommonSystemEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

public abstract class CommonSystemEventReceiver extends BaseReceiver<CommonSystemEvent> {

}
