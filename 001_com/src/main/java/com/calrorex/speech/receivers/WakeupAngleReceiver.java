/*
 * Turns a received event into a typed callback: onReceive reads the event parameter as a
 * MicrophoneWakeupAngle parcelable and passes it to the subclass's onWakeup. The class is marked
 * @Keep so that code shrinking keeps it.
 */
package com.calrorex.speech.receivers;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.MicrophoneWakeupAngle;
import com.calrorex.transport.message.Event;

@Keep
public abstract class WakeupAngleReceiver implements EventReceiver {

    protected abstract void onWakeup(MicrophoneWakeupAngle angle);

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // An unreadable parameter gives a warning and no onWakeup call for that event.
            onWakeup((MicrophoneWakeupAngle) ParcelableParam.from(event.getParam(), MicrophoneWakeupAngle.class).
                    getParcelable());
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e, "on wakeup.");
        }
    }
}
