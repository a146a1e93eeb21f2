/*
 * Callback handler that passes add, remove and dispatch-with-callback operations, unchanged, to
 * the previous node that accepts callbacks, toward the head.
 */
package com.calrorex.transport.chain;

public class DefaultCallbackHandler implements CallbackHandler {


    @Override
    public void onAddCallback(ChainLink chainLink, CompletionCallback callback) {
        chainLink.addCallback(callback);
    }

    @Override
    public void onRemoveCallback(ChainLink chainLink, CompletionCallback callback) {
        chainLink.removeCallback(callback);
    }

    @Override
    public void onDispatchWithCallback(ChainLink chainLink, Object param, CompletionCallback callback) {
        // This forwards the param and callback pair backward, just like the other callback
        // operations.
        chainLink.addCallback(param, callback);
    }

}
