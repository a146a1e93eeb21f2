/*
 * Turns an incoming event into one typed callback. The event parameter is unpacked as an
 * Int32Value, and its code is mapped to a Caused value for the subclass's onActionStopped.
 */
package com.calrorex.mini.action.receiver;

import android.support.annotation.Keep;

import com.google.protobuf.Int32Value;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.transport.message.Event;

@Keep
public abstract class ActionStoppedReceiver implements EventReceiver {

    public enum Caused {
        FINISHED,
        INTERRUPTED,
        ERROR
    }

    @Override
    public void onReceive(MasterContext context, Event message) {

        try {
            // If the parameter does not parse as an Int32Value, the catch below prints the stack
            // trace and no callback is made.
            int value = ((Int32Value) ProtoParam.from(message.getParam(), Int32Value.class).getProtoMessage()).getValue();
            switch (value) {
                case 0:
                    onActionStopped(Caused.FINISHED);
                    break;
                case 10004:
                    onActionStopped(Caused.INTERRUPTED);
                    break;
                // Any code other than 0 or 10004, for example 3, reports ERROR.
                default:
                    onActionStopped(Caused.ERROR);
                    break;
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onActionStopped(Caused caused);
}
