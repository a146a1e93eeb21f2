/*
 * View of one node, exposing its handler, context and executor.
 */
package com.calrorex.transport.chain;

import com.calrorex.executor.ThreadBoundExecutor;

public interface ChainLink extends Controller, CallbackRegistry {

    Handler2 getHandler();

    ThreadBoundExecutor getExecutor();

    Context2 getContext();

}
