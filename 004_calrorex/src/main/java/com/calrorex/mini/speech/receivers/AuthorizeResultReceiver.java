package com.calrorex.mini.speech.receivers;

import android.support.annotation.Keep;

import com.google.protobuf.Int32Value;
import com.calrorex.log.ULog;
import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.transport.message.d;

/**
 * Unwraps the Int32Value payload and passes it to onResult as a plain int.
 */
@Keep
public abstract class AuthorizeResultReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {

        try {
            Int32Value param = ProtoParam.a(message.f(), Int32Value.class).a();
            onResult(param.getValue());
        } catch (ProtoParam.InvalidProtoParamException e) {
            // On a bad payload the event is dropped without calling onResult.
            ULog.warn("" + e.getMessage());
        }
    }

    protected abstract void onResult(int type);
}
