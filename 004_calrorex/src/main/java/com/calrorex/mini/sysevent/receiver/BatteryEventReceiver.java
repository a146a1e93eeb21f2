/*
 * Fixes BaseReceiver's event type to BatteryEvent; subclasses still supply onReceive themselves.
 */
package com.calrorex.mini.sysevent.receiver;

import android.support.annotation.Keep;

import com.calrorex.mini.sysevent.event.BatteryEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

@Keep
public abstract class BatteryEventReceiver extends BaseReceiver<BatteryEvent> {}
