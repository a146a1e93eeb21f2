/*
 * Outcome of an operation: either success or failure with an exception.
 */
package com.calrorex.transport.chain;

public interface CompletionCallback {

    void onSuccess();

    void onFailure(Exception e);

}
