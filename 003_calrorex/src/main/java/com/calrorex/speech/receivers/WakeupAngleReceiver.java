/*
 * Turns a wakeup-angle event into a typed callback: onReceive unpacks the event's parameter as a
 * MicrophoneWakeupAngle and passes it to the subclass's onWakeup.
 */
package com.calrorex.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.MicrophoneWakeupAngle;
import com.calrorex.transport.message.Event;

/**
 * 语音唤醒角度回调接收器
 */
@Keep
public abstract class WakeupAngleReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        MicrophoneWakeupAngle microphoneWakeupAngle;
        try {
            microphoneWakeupAngle = ParcelableParam.from(event.getParam(), MicrophoneWakeupAngle.class).getParcelable();
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e, "on wakeup.");
            return;
        }

        onWakeup(microphoneWakeupAngle);
    }

    /**
     * 当被唤醒时调用。
     * @param microphoneWakeupAngle 唤醒角度信息
     */
    protected abstract void onWakeup(MicrophoneWakeupAngle microphoneWakeupAngle);
}
