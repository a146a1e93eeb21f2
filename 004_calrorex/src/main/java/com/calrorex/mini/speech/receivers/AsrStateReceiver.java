package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.d;

@Keep
public abstract class AsrStateReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {
        try {
            Speech.ASRCallbackData data = ProtoParam.a(message.f(), Speech.ASRCallbackData.class).a();
            onStateChange(data.getState(), data.getErrorCode());
        } catch (ProtoParam.InvalidProtoParamException e) {
            // A payload that is not an ASRCallbackData is dropped, and onStateChange is not called
            // for it.
            ULog.warn("asr state fail: " + e.getMessage());
        }
    }

    protected abstract void onStateChange(Speech.ASRState state, int error);

}
