/*
 * Delivers one typed event; receivers here return false when they do not act on it.
 */
package com.calrorex.mini.sysevent.receiver.base;

public interface EventCallback<T> {
    boolean onReceive(T event);
}
