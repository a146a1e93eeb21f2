/*
 * Builds and drives a chain framed by a fixed head and tail node. Handlers added later sit between
 * them. finish, abort and dispatch start at the head and move toward the tail. Callback operations
 * start at the tail and move toward the head, which passes them to the context's Listener.
 * Handlers therefore see actions in the order they were added and callbacks in the reverse order.
 */
package com.calrorex.transport.chain;

public class DefaultDispatcher implements Dispatcher {

    private final Context2 context;

    private final ChainNode headNode;
    private final ChainNode tailNode;

    public DefaultDispatcher(Context2 context) {
        this.context = context;

        headNode = new HeadNode(context);
        tailNode = new TailNode(context);

        // An empty chain is just head and tail, so a dispatch on it reaches the tail's no-op. A
        // callback reaches the head and therefore the Listener.
        headNode.next = tailNode;
        tailNode.previous = headNode;
    }

    @Override
    public void addHandler(Handler2 handler) {
        ChainNode newNode = new ListenerNode(context, handler);

        // The new node is always placed just before the tail. For example, after adding A and then
        // B the order is head, A, B, tail.
        ChainNode previousNode = tailNode.previous;
        newNode.previous = previousNode;
        newNode.next = tailNode;

        previousNode.next = newNode;
        tailNode.previous = newNode;
    }

    @Override
    public void finish() {
        headNode.finish();
    }

    @Override
    public void abort() {
        headNode.abort();
    }

    @Override
    public void dispatch(Object param) {
        headNode.dispatch(param);
    }

    @Override
    public void addCallback(CompletionCallback callback) {
        tailNode.addCallback(callback);
    }

    @Override
    public void removeCallback(CompletionCallback callback) {
        tailNode.removeCallback(callback);
    }

    @Override
    public void addCallback(Object param, CompletionCallback callback) {
        tailNode.addCallback(param, callback);
    }

    private static class ListenerNode extends ChainNode {

        private final Handler2 handler;

        protected ListenerNode(Context2 context, Handler2 handler) {
            // The handler's type sets the flags. A Handler2 that is neither an ActionHandler nor a
            // CallbackHandler is skipped by both walks.
            super(context, handler instanceof ActionHandler, handler instanceof CallbackHandler);
            this.handler = handler;
        }

        @Override
        public Handler2 getHandler() {
            return handler;
        }

    }

    private static class HeadNode extends ChainNode implements CallbackHandler {

        private final Context2.Listener context;

        protected HeadNode(Context2 context) {
            // The head only accepts callbacks, so actions pass over it. Its constructor reads the
            // context's Listener, which must already exist.
            super(context, false, true);
            this.context = context.getListener();
        }

        @Override
        public Handler2 getHandler() {
            return this;
        }

        @Override
        public void onAddCallback(ChainLink node, CompletionCallback callback) {
            context.addCallback(callback);
        }

        @Override
        public void onRemoveCallback(ChainLink node, CompletionCallback callback) {
            context.removeCallback(callback);
        }

        @Override
        public void onDispatchWithCallback(ChainLink node, Object param, CompletionCallback callback) {
            context.addCallback(param, callback);
        }
    }

    private static class TailNode extends ChainNode implements ActionHandler {

        protected TailNode(Context2 context) {
            super(context, true, false);
        }

        @Override
        public Handler2 getHandler() {
            return this;
        }

        /**
         * The tail ends forward propagation. Actions that reach it do nothing, and its handlers
         * never call any further.
         */
        @Override
        public void onFinish(ChainLink node) {
        }

        @Override
        public void onAbort(ChainLink node) {
        }

        @Override
        public void onDispatch(ChainLink node, Object param) {
        }

    }

}
