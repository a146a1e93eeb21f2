package com.calrorex.master.event;

import com.calrorex.master.context.e;
import com.calrorex.transport.message.d;

/**
 * 事件接收器
 */
public interface b {

    void onReceive(e context, d message);
}
