/*
 * Base class for listeners of /speech/wakeupAngel events, which SpeechApi subscribes them to.
 * onReceive decodes a Speech.WakeupParam and passes it to onWakeupAngel.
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
public abstract class WakeupAngelReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {
        try {
            Speech.WakeupParam param = ProtoParam.from(message.getParam(), Speech.WakeupParam.class).getProtoMessage();
            onWakeupAngel(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("" + e.getMessage());
        }
    }

    /**
     * Takes the same message type as WakeupReceiver.onWakeup. A decoding failure logs a warning
     * and skips this call.
     */
    protected abstract void onWakeupAngel(Speech.WakeupParam param);
}
