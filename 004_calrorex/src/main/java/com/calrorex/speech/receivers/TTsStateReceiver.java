/*
 * Decodes each received event message's parameter as a TTsCallbackData protobuf and passes its TTs
 * state to the subclass through onStateChange. If the parameter cannot be parsed, the failure is
 * logged as a warning and the subclass is not called.
 */
package com.calrorex.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.speech.protos.Speech;
import com.calrorex.transport.message.Message2;

/**
 * 语音合成状态监听
 */
@Keep
public abstract class TTsStateReceiver implements EventListener {
    @Override
    public void onReceive(MasterContext context, Message2 message) {
        try {
            // Only the declared InvalidProtoParamException is caught, so in that case
            // onStateChange is skipped for this message.
            Speech.TTsCallbackData param = ProtoParam.parse(message.getParam(), Speech.TTsCallbackData.class).get();
            onStateChange(param.getState());
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("tts state fail: " + e.getMessage());
        }
    }

    /**
     * 状态改变
     */
    protected abstract void onStateChange(Speech.TTsState state);

}
