package com.calrorex.transport.connection;

import com.calrorex.transport.chain.CompletionCallback;

/**
 * Result of passing one message through a connection.
 */
public interface OutgoingCallback extends CompletionCallback {
}
