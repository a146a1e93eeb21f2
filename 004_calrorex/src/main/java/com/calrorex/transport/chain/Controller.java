/*
 * Operations that move along a chain in the direction of actions.
 */
package com.calrorex.transport.chain;

public interface Controller {

    void finish();

    void abort();

    void dispatch(Object param);

}
