/*
 * Handler invoked at a node during the walk toward the head.
 */
package com.calrorex.transport.chain;

public interface CallbackHandler extends Handler2 {

    void onDispatchWithCallback(ChainLink chainLink, Object param, CompletionCallback callback);

    void onAddCallback(ChainLink chainLink, CompletionCallback callback);

    void onRemoveCallback(ChainLink chainLink, CompletionCallback callback);

}
