/*
 * Base class for listeners of speech initialization results. onReceive decodes the event as
 * Speech.InitResult and passes the whole message to onResult. SpeechApi subscribes it to
 * /speech/initResult and then asks the service to send the result.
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
public abstract class InitResultReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {

        try {
            Speech.InitResult param = ProtoParam.from(message.getParam(), Speech.InitResult.class).getProtoMessage();
            onResult(param);
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("" + e.getMessage());
        }
    }

    /**
     * Not called when the parameter fails to decode; only a warning is logged.
     */
    protected abstract void onResult(Speech.InitResult result);
}
