/*
 * Turns the generic event receiver into a motor-error callback. Every received event calls
 * onMotorError, and the context and event contents are ignored. Subclasses supply only the
 * reaction.
 */
package com.calrorex.mini.motor.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.transport.message.Event;

@Keep
public abstract class MotorErrorReceiver implements EventReceiver {
    @Override
    public void onReceive(MasterContext subscription, Event request) {
        onMotorError();
    }

    protected abstract void onMotorError();


}
