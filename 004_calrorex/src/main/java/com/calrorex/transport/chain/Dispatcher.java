/*
 * Chain controller that can also register callbacks and append handlers.
 */
package com.calrorex.transport.chain;

public interface Dispatcher extends Controller, CallbackRegistry {

    void addHandler(Handler2 handler);

}
