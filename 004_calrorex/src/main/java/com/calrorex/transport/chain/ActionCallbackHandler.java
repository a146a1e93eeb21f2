/*
 * Marks a handler that takes part in both action and callback walks.
 */
package com.calrorex.transport.chain;

public interface ActionCallbackHandler extends ActionHandler, CallbackHandler {
}
