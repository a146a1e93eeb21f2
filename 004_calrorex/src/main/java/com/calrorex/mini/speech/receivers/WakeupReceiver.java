package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.d;

/**
 * SpeechApi subscribes this to "/speech/wakeup". Each event payload is parsed as WakeupParam and
 * handed to onWakeup.
 */
@Keep
public abstract class WakeupReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {

        try {
            Speech.WakeupParam param = ProtoParam.a(message.f(), Speech.WakeupParam.class).a();
            onWakeup(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            // If parsing fails, the event is dropped without calling onWakeup.
            ULog.warn("" + e.getMessage());
        }

    }

    protected abstract void onWakeup(Speech.WakeupParam param);
}
