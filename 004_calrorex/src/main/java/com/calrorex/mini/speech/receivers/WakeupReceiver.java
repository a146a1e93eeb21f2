/*
 * Base class for listeners of /speech/wakeup events, which SpeechApi subscribes them to. onReceive
 * decodes a Speech.WakeupParam and passes it to onWakeup.
 */
package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.Event;

@Keep
public abstract class WakeupReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {

        try {
            Speech.WakeupParam param = ProtoParam.from(message.getParam(), Speech.WakeupParam.class).getProtoMessage();
            onWakeup(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("" + e.getMessage());
        }

    }

    /**
     * Not called when the event's parameter cannot be decoded as a WakeupParam; only the exception
     * message is logged as a warning.
     */
    protected abstract void onWakeup(Speech.WakeupParam param);
}
