/*
 * Receives an event together with the context whose subscription it came through.
 */
package com.calrorex.master.event;

import com.calrorex.master.context.MasterContext;
import com.calrorex.transport.message.Event;

/**
 * 事件监听器
 */
public interface EventListener {

    void onReceive(MasterContext context, Event event);
}
