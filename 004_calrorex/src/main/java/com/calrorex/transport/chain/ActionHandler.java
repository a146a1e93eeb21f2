/*
 * Handler invoked at a node during the walk toward the tail.
 */
package com.calrorex.transport.chain;

public interface ActionHandler extends Handler2 {

    void onFinish(ChainLink chainLink);

    void onAbort(ChainLink chainLink);

    void onDispatch(ChainLink chainLink, Object param);

}
