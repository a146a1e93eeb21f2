/*
 * Takes one transport event per call from whatever delivers events.
 */
package com.calrorex.transport.message;

/**
 * Transport 事件接收器
 */
public interface EventReceiver {

    void onReceive(Event event);
}
