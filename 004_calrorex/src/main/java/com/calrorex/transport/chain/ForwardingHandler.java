/*
 * Handler that accepts both actions and callbacks and passes every one on unchanged in its own
 * direction.
 */
package com.calrorex.transport.chain;

public class ForwardingHandler extends DefaultActionHandler implements CallbackHandler {

    @Override
    public void onAddCallback(ChainLink node, CompletionCallback callback) {
        // node is this handler's own link, so the callback continues toward the head.
        node.addCallback(callback);
    }

    @Override
    public void onRemoveCallback(ChainLink node, CompletionCallback callback) {
        node.removeCallback(callback);
    }

    @Override
    public void onDispatchWithCallback(ChainLink node, Object param, CompletionCallback callback) {
        node.addCallback(param, callback);
    }

}
