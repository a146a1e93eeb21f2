/*
 * Turns a received event into a typed callback: onReceive reads the event parameter as a TTsState
 * parcelable and passes it to the subclass's onStateChange.
 */
package com.calrorex.speech.receivers;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.TTsState;
import com.calrorex.transport.message.Event;

public abstract class TTsStateReceiver implements EventReceiver {

    protected abstract void onStateChange(TTsState state);

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // If reading the TTsState parcelable fails, the exception is logged as a warning and
            // onStateChange is not called for that event.
            onStateChange((TTsState) ParcelableParam.from(event.getParam(), TTsState.class).
                    getParcelable());
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e, "tts state fail");
        }
    }
}
