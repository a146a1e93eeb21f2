/*
 * One process-wide entry point to the system "speech" service. It holds a service proxy with retry
 * on failure enabled, subscribes each receiver type to its own event path on the global context,
 * and asks whether ASR is listening. The holder class creates the instance lazily on the first
 * get(), and class initialization makes that creation thread-safe.
 */
package com.calrorex.mini.speech;

import android.support.annotation.Keep;

import com.google.protobuf.BoolValue;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.mini.speech.receivers.AsrStateReceiver;
import com.calrorex.mini.speech.receivers.InitResultReceiver;
import com.calrorex.mini.speech.receivers.WakeupAngelReceiver;
import com.calrorex.mini.speech.receivers.WakeupReceiver;
import com.calrorex.transport.message.CallException;

@Keep
public final class SpeechApi {

    /**
     * Field initializers run before the constructor body, so this proxy already exists when the
     * constructor applies its configuration.
     */
    private final ServiceProxy speech = Master.getInstance().getGlobalContext().createSystemServiceProxy("speech");

    public static SpeechApi get() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static SpeechApi instance = new SpeechApi();
    }

    private SpeechApi() {
        CallConfiguration callConfiguration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .build();
        speech.setConfiguration(callConfiguration);
    }

    public void subscribeEvent(WakeupReceiver listener) {
        Master.getInstance().getGlobalContext().subscribe(listener, "/speech/wakeup");
    }

    public void subscribeEvent(AsrStateReceiver listener) {
        Master.getInstance().getGlobalContext().subscribe(listener, "/speech/AsrState");
    }

    public void subscribeEvent(WakeupAngelReceiver listener) {
        Master.getInstance().getGlobalContext().subscribe(listener, "/speech/wakeupAngel");
    }

    /**
     * The listener is subscribed before /subscribeInitResult is called, so it is in place when the
     * service answers. If the call fails, the error is only printed and the subscription is kept.
     */
    public void subscribeEvent(InitResultReceiver listener) {

        Master.getInstance().getGlobalContext().subscribe(listener, "/speech/initResult");

        try {
            //主动发起请求通知这个回调
            speech.call("/subscribeInitResult");
        } catch (CallException e) {
            e.printStackTrace();
        }
    }

    /**
     * One method serves every receiver type, because each subscribeEvent overload registers the
     * listener object itself.
     */
    public void unsubscribeEvent(EventReceiver listener) {
        Master.getInstance().getGlobalContext().unsubscribe(listener);
    }

    /**
     * asr(auto speech recognition) 是否正在监听
     */
    public boolean isAsrListening() {
        // Returns false in three cases: the service reports false, the call fails, or the reply
        // cannot be decoded as a BoolValue. A false result cannot tell these cases apart.
        try {
            BoolValue boolValue = ProtoParam.from(speech.call("/isAsrListening").getParam(), BoolValue.class).getProtoMessage();
            return boolValue.getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return false;
    }
}
