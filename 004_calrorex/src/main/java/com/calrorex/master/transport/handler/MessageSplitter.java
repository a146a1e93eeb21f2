/*
 * Routes each incoming ParcelMessage to the single handler registered for the exact class of its
 * content, unwrapping the content before the call. Handlers declare their type through
 * getMessageType. The four abstract bases fix that type for events, requests, implicit requests
 * and responses, so subclasses only implement handle.
 */
package com.calrorex.master.transport.handler;

import android.os.Parcelable;

import com.calrorex.log.Logger;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.message.parcel.ParcelEvent;
import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelMessage;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.chain.ChainLink;
import com.calrorex.transport.chain.DefaultActionHandler;

import java.util.HashMap;

public class MessageSplitter extends DefaultActionHandler {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("MessageSplitter");

    /**
     * Raw TypedParcelHandler values let onDispatch pass the unwrapped content without knowing its
     * type; the key is the class each handler reports.
     */
    private final HashMap<Class<? extends Parcelable>, TypedParcelHandler> handlersByType;

    /**
     * One handler per type: if two handlers report the same class, the later argument replaces the
     * earlier one.
     */
    public MessageSplitter(TypedParcelHandler<? extends Parcelable>... typedParcelHandlers) {
        handlersByType = new HashMap<>();
        for (TypedParcelHandler typedParcelHandler : typedParcelHandlers) {
            handlersByType.put(typedParcelHandler.getMessageType(), typedParcelHandler);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDispatch(ChainLink chainLink, Object message) {
        // The cast assumes an earlier link only passes ParcelMessage; anything else fails here
        // with ClassCastException.
        ParcelMessage parcelMessage = (ParcelMessage) message;
        // Lookup uses the content's exact class, so a subclass of ParcelRequest would not match
        // the ParcelRequest handler. A miss is logged and the message goes no further down the
        // chain.
        TypedParcelHandler handler = handlersByType.get(parcelMessage.getContentClass());
        if (handler == null) {
            LOGGER.error("Unexpected message type. message class is %s", message.getClass().getName());
            return;
        }

        handler.handle(chainLink, parcelMessage.getContent());
    }

    public interface TypedParcelHandler<T extends Parcelable> {

        Class<T> getMessageType();

        void handle(ChainLink chainLink, T parcel);
    }

    public static abstract class ParcelEventHandlerBase implements TypedParcelHandler<ParcelEvent> {

        @Override
        public Class<ParcelEvent> getMessageType() {
            return ParcelEvent.class;
        }
    }

    public static abstract class ParcelRequestHandlerBase implements TypedParcelHandler<ParcelRequest> {

        @Override
        public Class<ParcelRequest> getMessageType() {
            return ParcelRequest.class;
        }
    }

    public static abstract class ParcelImplicitRequestHandlerBase implements TypedParcelHandler<ParcelImplicitRequest> {

        @Override
        public Class<ParcelImplicitRequest> getMessageType() {
            return ParcelImplicitRequest.class;
        }
    }

    public static abstract class ParcelResponseHandlerBase implements TypedParcelHandler<ParcelResponse> {

        @Override
        public Class<ParcelResponse> getMessageType() {
            return ParcelResponse.class;
        }
    }
}
