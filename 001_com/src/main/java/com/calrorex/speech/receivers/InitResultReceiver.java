/*
 * Turns a received event into a typed callback: onReceive reads the event parameter as an
 * InitResult parcelable and hands it to the subclass's onResult.
 */
package com.calrorex.speech.receivers;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.InitResult;
import com.calrorex.transport.message.Event;

public abstract class InitResultReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // A parameter that can't be read as InitResult is only logged as a warning, with no
            // message text, and onResult is then skipped.
            onResult((InitResult) ParcelableParam.from(event.getParam(), InitResult.class).getParcelable());
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e);
        }
    }

    protected abstract void onResult(InitResult result);
}
