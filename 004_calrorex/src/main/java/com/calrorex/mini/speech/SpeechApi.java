package com.calrorex.mini.speech;

import android.support.annotation.Keep;

import com.google.protobuf.BoolValue;
import com.calrorex.master.a_2;
import com.calrorex.master.call.d;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.b;
import com.calrorex.mini.speech.receivers.AsrStateReceiver;
import com.calrorex.mini.speech.receivers.InitResultReceiver;
import com.calrorex.mini.speech.receivers.WakeupAngelReceiver;
import com.calrorex.mini.speech.receivers.WakeupReceiver;
import com.calrorex.transport.message.CallException;

@Keep
public final class SpeechApi {

    private final b speech = a_2.a().b().a("speech");

    public static SpeechApi get() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when get() first touches InstanceHolder.
     */
    private static final class InstanceHolder {
        private static SpeechApi instance = new SpeechApi();
    }

    private SpeechApi() {
        d callConfiguration = new d.a()
                .a(true)
                .a();
        speech.a(callConfiguration);
    }

    public void subscribeEvent(WakeupReceiver listener) {
        a_2.a().b().a(listener, "/speech/wakeup");
    }

    public void subscribeEvent(AsrStateReceiver listener) {
        a_2.a().b().a(listener, "/speech/AsrState");
    }

    public void subscribeEvent(WakeupAngelReceiver listener) {
        a_2.a().b().a(listener, "/speech/wakeupAngel");
    }

    public void subscribeEvent(InitResultReceiver listener) {

        // The listener is registered before the request below, so the result that request triggers
        // has a receiver.
        a_2.a().b().a(listener, "/speech/initResult");

        try {
            //主动发起请求通知这个回调
            speech.a("/subscribeInitResult");
        } catch (CallException e) {
            // A failed request is only printed, and the listener stays subscribed.
            e.printStackTrace();
        }
    }

    public void unsubscribeEvent(com.calrorex.master.event.b listener) {
        a_2.a().b().a(listener);
    }

    /**
     * asr(auto speech recognition) 是否正在监听
     */
    public boolean isAsrListening() {
        // Also returns false on a call or parse failure, so false does not prove that ASR is idle.
        try {
            BoolValue boolValue = ProtoParam.a(speech.a("/isAsrListening").getParam(), BoolValue.class).a();
            return boolValue.getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return false;
    }
}
