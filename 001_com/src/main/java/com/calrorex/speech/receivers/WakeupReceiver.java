/*
 * Turns each received event into an onWakeup call by reading its parameter as a Speech.WakeupParam
 * protobuf message through ProtoParam, not as a parcelable.
 */
package com.calrorex.speech.receivers;

import android.util.Log;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.Event;

public abstract class WakeupReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            onWakeup(ProtoParam.from(event.getParam(), Speech.WakeupParam.class).getProtoMessage());
        } catch (ProtoParam.InvalidProtoParamException e) {
            // Failures go to the Android log under the tag Event. Appending "" passes the text
            // "null" instead of a null message.
            Log.w("Event", e.getMessage() + "");
        }
    }

    protected abstract void onWakeup(Speech.WakeupParam param);
}
