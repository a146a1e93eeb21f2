/*
 * Operations shared by contexts, links and dispatchers for attaching callbacks.
 */
package com.calrorex.transport.chain;

public interface CallbackRegistry {

    void addCallback(CompletionCallback completionCallback);

    void removeCallback(CompletionCallback completionCallback);

    void addCallback(Object param, CompletionCallback callback);

}
