/*
 * Base class for listeners whose events carry a single Int32Value. onReceive unwraps that integer
 * and passes it to onResult.
 */
package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.google.protobuf.Int32Value;
import com.calrorex.log.ULog;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.transport.message.Event;

@Keep
public abstract class AuthorizeResultReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {

        try {
            Int32Value param = ProtoParam.from(message.getParam(), Int32Value.class).getProtoMessage();
            onResult(param.getValue());
        } catch (ProtoParam.InvalidProtoParamException e) {
            ULog.warn("" + e.getMessage());
        }
    }

    /**
     * Skipped when the parameter is not an Int32Value. The warning then logs only the exception
     * message, with nothing naming this receiver.
     */
    protected abstract void onResult(int type);
}
