package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.d;

/**
 * Delivers the whole InitResult. SpeechApi requests one on subscribe, so onResult may run soon
 * after registering.
 */
@Keep
public abstract class InitResultReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {

        try {
            Speech.InitResult param = ProtoParam.a(message.f(), Speech.InitResult.class).a();
            onResult(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            // Unparseable payloads are dropped, and onResult is not called.
            ULog.warn("" + e.getMessage());
        }
    }

    protected abstract void onResult(Speech.InitResult result);
}
