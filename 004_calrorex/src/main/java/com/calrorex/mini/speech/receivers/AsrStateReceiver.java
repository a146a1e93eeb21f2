/*
 * Base class for listeners of ASR state events. onReceive decodes the event's parameter as
 * Speech.ASRCallbackData and passes its state and error code to onStateChange. SpeechApi
 * subscribes such receivers to /speech/AsrState.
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
public abstract class AsrStateReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {
        try {
            Speech.ASRCallbackData data = ProtoParam.from(message.getParam(), Speech.ASRCallbackData.class).getProtoMessage();
            onStateChange(data.getState(), data.getErrorCode());
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("asr state fail: " + e.getMessage());
        }
    }

    /**
     * Not called when decoding fails; in that case only a warning is logged.
     */
    protected abstract void onStateChange(Speech.ASRState state, int error);

}
