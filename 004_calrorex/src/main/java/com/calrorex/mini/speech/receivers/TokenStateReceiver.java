/*
 * Base class for token state listeners. onReceive decodes the event as Speech.TokenCallbackData
 * and passes its state, error code and error message to onStateChange.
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
public abstract class TokenStateReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {
        try {
            Speech.TokenCallbackData data = ProtoParam.from(message.getParam(), Speech.TokenCallbackData.class).getProtoMessage();
            onStateChange(data.getState(), data.getErrCode(), data.getErrMsg());
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("tts state fail: " + e.getMessage());
        }
    }

    /**
     * Not reached if decoding fails; the warning logged at that point is the only trace of the
     * event.
     */
    protected abstract void onStateChange(Speech.TokenState state, int errorCode, String errorMessage);

}
