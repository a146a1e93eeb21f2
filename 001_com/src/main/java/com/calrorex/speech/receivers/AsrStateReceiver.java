/*
 * Turns a received event into a typed callback: onReceive reads the event parameter as an ASRState
 * parcelable and passes it to the subclass's onStateChange.
 */
package com.calrorex.speech.receivers;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.ASRState;
import com.calrorex.transport.message.Event;

public abstract class AsrStateReceiver implements EventReceiver {

    protected abstract void onStateChange(ASRState state);

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // If the parameter can't be read as an ASRState, a warning is logged and onStateChange
            // is not called for that event.
            onStateChange((ASRState) ParcelableParam.from(
                    event.getParam(), ASRState.class).getParcelable());
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e, "asr state fail.");
        }
    }
}
