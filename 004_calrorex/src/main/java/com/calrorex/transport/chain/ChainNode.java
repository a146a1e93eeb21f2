/*
 * One node of a doubly linked handler chain. Actions (finish, abort, dispatch) move toward next
 * and stop at the first node whose handler accepts actions. Callback operations move toward
 * previous and stop at the first node that accepts callbacks. Each hop runs the target's handler
 * directly when the executor reports isInLoop; otherwise it queues the call with execute. For
 * example, with head, A (actions only), B (callbacks only), tail: dispatch from head reaches A,
 * and A's forward skips B to reach the tail. addCallback from the tail reaches B, and B's forward
 * skips A to reach the head.
 */
package com.calrorex.transport.chain;

import com.calrorex.executor.ThreadBoundExecutor;

public abstract class ChainNode implements ChainLink {

    /**
     * These links are set by DefaultDispatcher when it wires or inserts nodes. They are volatile
     * so that walks run on executor threads see the latest links.
     */
    volatile ChainNode previous;
    volatile ChainNode next;

    private final Context2 context;
    private final ThreadBoundExecutor executor;

    /**
     * These flags decide which walks stop at this node. The casts in the invoke methods rely on
     * them: a node that accepts actions must return an ActionHandler, and one that accepts
     * callbacks must return a CallbackHandler.
     */
    private final boolean acceptsActions;
    private final boolean acceptsCallbacks;

    protected ChainNode(Context2 context, boolean acceptsActions, boolean acceptsCallbacks) {
        this.context = context;
        // This must come after context is assigned, because getContext reads that field.
        this.executor = getContext().getExecutor();

        this.acceptsActions = acceptsActions;
        this.acceptsCallbacks = acceptsCallbacks;
    }

    /**
     * The do-while skips this node itself and starts at next. It relies on some later node
     * accepting actions, which the dispatcher's tail does.
     */
    private ChainNode findForwardNode() {
        ChainNode now = this;
        do {
            now = now.next;
        } while (!now.acceptsActions);

        return now;
    }

    /**
     * This is the mirror walk toward previous. It ends at the head node in a DefaultDispatcher
     * chain, because the head accepts callbacks.
     */
    private ChainNode findBackwardNode() {
        ChainNode now = this;
        do {
            now = now.previous;
        } while (!now.acceptsCallbacks);

        return now;
    }

    @Override
    public ThreadBoundExecutor getExecutor() {
        return context.getExecutor();
    }

    @Override
    public Context2 getContext() {
        return context;
    }

    @Override
    public void finish() {
        invokeFinish(findForwardNode());
    }

    private void invokeFinish(final ChainNode node) {
        // On the loop thread the handler runs synchronously, so a whole chain of forwarding
        // handlers can complete within one call. Off the loop thread it is queued and runs later.
        if (executor.isInLoop()) {
            ((ActionHandler) node.getHandler()).onFinish(node);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((ActionHandler) node.getHandler()).onFinish(node);
                }
            });
        }
    }

    @Override
    public void abort() {
        invokeAbort(findForwardNode());
    }

    private void invokeAbort(final ChainNode node) {
        if (executor.isInLoop()) {
            ((ActionHandler) node.getHandler()).onAbort(node);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((ActionHandler) node.getHandler()).onAbort(node);
                }
            });
        }
    }

    @Override
    public void dispatch(Object param) {
        invokeDispatch(findForwardNode(), param);
    }

    private void invokeDispatch(final ChainNode node, final Object param) {
        if (executor.isInLoop()) {
            ((ActionHandler) node.getHandler()).onDispatch(node, param);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((ActionHandler) node.getHandler()).onDispatch(node, param);
                }
            });
        }
    }

    @Override
    public void addCallback(CompletionCallback callback) {
        invokeAddCallback(findBackwardNode(), callback);
    }

    private void invokeAddCallback(final ChainNode node, final CompletionCallback callback) {
        if (executor.isInLoop()) {
            ((CallbackHandler) node.getHandler()).onAddCallback(node, callback);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((CallbackHandler) node.getHandler()).onAddCallback(node, callback);
                }
            });
        }
    }

    @Override
    public void removeCallback(CompletionCallback callback) {
        invokeRemoveCallback(findBackwardNode(), callback);
    }

    private void invokeRemoveCallback(final ChainNode node, final CompletionCallback callback) {
        if (executor.isInLoop()) {
            ((CallbackHandler) node.getHandler()).onRemoveCallback(node, callback);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((CallbackHandler) node.getHandler()).onRemoveCallback(node, callback);
                }
            });
        }
    }

    @Override
    public void addCallback(Object param, CompletionCallback callback) {
        invokeDispatchWithCallback(findBackwardNode(), param, callback);
    }

    private void invokeDispatchWithCallback(final ChainNode node, final Object param, final CompletionCallback callback) {
        if (executor.isInLoop()) {
            ((CallbackHandler) node.getHandler()).onDispatchWithCallback(node, param, callback);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((CallbackHandler) node.getHandler()).onDispatchWithCallback(node, param, callback);
                }
            });
        }
    }

}
