/*
 * Turns the raw EventReceiver callback into a typed one: onReceive decodes the event's payload
 * into the Parcelable class given at construction and passes the action and the decoded object to
 * the subclass. An empty payload reaches the subclass as null.
 */
package com.calrorex.master.adapter;

import android.os.Parcelable;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.Event;
import com.calrorex.ulog.Logger;

public abstract class ParcelableEventReceiver2<P extends Parcelable> implements EventReceiver {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("ProtoEventReceiver");

    private final Class<P> mClass;

    public ParcelableEventReceiver2(Class<P> clazz) {
        mClass = clazz;
    }

    @Override
    public void onReceive(MasterContext robotContext, Event event) {
        // Empty payloads skip decoding entirely, so subclasses must accept a null param.
        if (event.getParam().isEmpty()) {
            onReceive(robotContext, event.getAction(), null);
            return;
        }

        try {
            onReceive(
                    robotContext,
                    event.getAction(),
                    ParcelableParam.from(event.getParam(), mClass).getParcelable()
            );
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            // The decode error is only logged, so a malformed event is dropped without calling the
            // subclass and nothing is thrown out of onReceive.
            LOGGER.e(e, "Framework error when parse event param. event=%s", event);
        }
    }

    public abstract void onReceive(MasterContext robotContext, String action, P param);
}
