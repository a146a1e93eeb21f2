/*
 * Turns a received event into a typed callback: onReceive reads the event parameter as a
 * TokenState parcelable and forwards it to the subclass's onStateChange.
 */
package com.calrorex.speech.receivers;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.parcelable.TokenState;
import com.calrorex.transport.message.Event;

public abstract class TokenStateReceiver implements EventReceiver {
    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // When the parameter isn't a valid TokenState, only a warning without message text is
            // logged, and onStateChange is skipped.
            onStateChange((TokenState) ParcelableParam.from(event.getParam(), TokenState.class).
                    getParcelable());
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            SpeechApi.LOGGER.w(e);
        }
    }

    protected abstract void onStateChange(TokenState state);
}
