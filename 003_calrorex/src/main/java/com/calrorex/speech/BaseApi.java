package com.calrorex.speech;

import com.calrorex.master.Master;
import com.calrorex.master.event.EventReceiver;

/**
 * Base class of APIs, extension for subclass.
 */
public abstract class BaseApi {

    /**
     * Cancel subscribing of speech event
     */
    public void unsubscribeEvent(EventReceiver eventReceiver) {
        // Expects the same receiver instance that was passed to subscribe on the global context.
        Master.get().getGlobalContext().unsubscribe(eventReceiver);
    }
}
