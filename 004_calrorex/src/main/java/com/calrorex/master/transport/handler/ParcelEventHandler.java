/*
 * Sends each incoming event to one of two dispatchers, chosen by its sticky flag, then forwards
 * the same event to the next link in the chain.
 */
package com.calrorex.master.transport.handler;

import com.calrorex.master.event.EventDispatcher;
import com.calrorex.master.transport.handler.MessageSplitter.ParcelEventHandlerBase;
import com.calrorex.master.transport.message.parcel.ParcelEvent;
import com.calrorex.transport.chain.ChainLink;

public class ParcelEventHandler extends ParcelEventHandlerBase {

    private final EventDispatcher stickyHandler;
    private final EventDispatcher normalHandler;

    public ParcelEventHandler(
            EventDispatcher stickyHandler,
            EventDispatcher normalHandler) {
        this.stickyHandler = stickyHandler;
        this.normalHandler = normalHandler;
    }

    @Override
    public void handle(final ChainLink chainLink, ParcelEvent parcelEvent) {
        // Exactly one dispatcher sees each event, and the forwarding below happens in both cases,
        // after that dispatcher call returns.
        if (parcelEvent.getConfig().isSticky()) {
            stickyHandler.dispatch(parcelEvent);
        } else {
            normalHandler.dispatch(parcelEvent);
        }

        chainLink.dispatch(parcelEvent);
    }
}
