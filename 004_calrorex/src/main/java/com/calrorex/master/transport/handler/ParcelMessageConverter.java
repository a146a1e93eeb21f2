package com.calrorex.master.transport.handler;

import android.os.Parcelable;

import com.calrorex.master.transport.message.parcel.ParcelMessage;
import com.calrorex.transport.chain.CompletionCallback;
import com.calrorex.transport.chain.ChainLink;
import com.calrorex.transport.chain.ForwardingHandler;

public class ParcelMessageConverter extends ForwardingHandler {

    @Override
    public void onDispatch(ChainLink chainLink, Object message) {
        // Plain dispatch only accepts an already wrapped ParcelMessage and passes it on unchanged.
        if (!(message instanceof ParcelMessage)) {
            throw new IllegalStateException("Unexpected message type. message class is " + message.getClass().getName());
        }

        chainLink.dispatch(message);
    }

    @Override
    public void onDispatchWithCallback(
            ChainLink chainLink,
            Object message,
            CompletionCallback completionCallback) {
        // The callback path takes a raw Parcelable and wraps it before passing it on toward the
        // head. Anything else throws before the chain sees it.
        if (!(message instanceof Parcelable)) {
            throw new IllegalStateException("Unexpected message type. message class is " + message.getClass().getName());
        }

        chainLink.addCallback(new ParcelMessage((Parcelable) message), completionCallback);
    }
}
