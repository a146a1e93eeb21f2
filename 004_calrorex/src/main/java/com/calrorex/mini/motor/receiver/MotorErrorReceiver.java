package com.calrorex.mini.motor.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.transport.message.d;

@Keep
public abstract class MotorErrorReceiver implements b {
    /**
     * Both arguments are ignored; every received event triggers onMotorError.
     */
    @Override
    public void onReceive(e subscription, d request) {
        onMotorError();
    }

    protected abstract void onMotorError();


}
