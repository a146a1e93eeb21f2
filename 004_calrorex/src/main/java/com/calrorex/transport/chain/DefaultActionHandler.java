/*
 * Action handler that passes finish, abort and dispatch unchanged to the next node that accepts
 * actions.
 */
package com.calrorex.transport.chain;

public class DefaultActionHandler implements ActionHandler {

    @Override
    public void onFinish(ChainLink chainLink) {
        // chainLink is the node this handler sits on, so its finish searches forward from that
        // node.
        chainLink.finish();
    }

    @Override
    public void onAbort(ChainLink chainLink) {
        chainLink.abort();
    }

    @Override
    public void onDispatch(ChainLink chainLink, Object param) {
        chainLink.dispatch(param);
    }

}
