/*
 * Shared generic base for receivers of type T, adding nothing to Receiver.
 */
package com.calrorex.mini.sysevent.receiver.base;

public abstract class BaseReceiver<T> implements Receiver<T> {
}
