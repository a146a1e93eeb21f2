/*
 * A named endpoint that a session is bound to.
 */
package com.calrorex.transport.chain;

public interface Channel {

    String getName();

}
