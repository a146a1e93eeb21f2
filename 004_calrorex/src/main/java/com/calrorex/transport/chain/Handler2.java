/*
 * Marker type shared by the handlers a chain accepts.
 */
package com.calrorex.transport.chain;

public interface Handler2 {
}
