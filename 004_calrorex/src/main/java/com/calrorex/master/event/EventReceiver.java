package com.calrorex.master.event;

import com.calrorex.master.context.MasterContext;
import com.calrorex.transport.message.Event;

/**
 * 事件接收器
 */
public interface EventReceiver {

    /**
     * 收到事件
     *
     * @param context 订阅所在的上下文
     * @param event   事件
     */
    void onReceive(MasterContext context, Event event);
}
