package com.calrorex.master.event;

import com.calrorex.master.transport.message.parcel.ParcelEvent;

/**
 * Hands an event from the master to its subscribers.
 */
public interface EventDispatcher {

    void dispatch(ParcelEvent event);
}
