/*
 * Receiver typed to BatteryEvent; subclasses implement onReceive and return whether they consumed
 * it.
 */
package com.calrorex.mini.sysevent.receiver;

import com.calrorex.mini.sysevent.event.BatteryEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

public abstract class BatteryEventReceiver extends BaseReceiver<BatteryEvent> {
}
