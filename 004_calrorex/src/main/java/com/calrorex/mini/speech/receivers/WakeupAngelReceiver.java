package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.d;

/**
 * Parses the same WakeupParam type as WakeupReceiver. SpeechApi subscribes it to
 * "/speech/wakeupAngel" instead of "/speech/wakeup".
 */
@Keep
public abstract class WakeupAngelReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {
        try {
            Speech.WakeupParam param = ProtoParam.a(message.f(), Speech.WakeupParam.class).a();
            onWakeupAngel(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            // Bad payloads are dropped, and onWakeupAngel is not called.
            ULog.warn("" + e.getMessage());
        }
    }

    protected abstract void onWakeupAngel(Speech.WakeupParam param);
}
