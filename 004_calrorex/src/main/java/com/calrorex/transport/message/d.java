package com.calrorex.transport.message;

/**
 * 事件消息
 */
public interface d {

    /**
     * @return 事件携带的参数
     */
    f f();
}
