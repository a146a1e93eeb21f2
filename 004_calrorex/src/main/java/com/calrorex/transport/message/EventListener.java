package com.calrorex.transport.message;

/**
 * Transport 事件监听器
 */
public interface EventListener {

    /**
     * @param handler 消息处理器
     * @param path    路径
     */
    void onEvent(MessageHandler handler, String path);

    /**
     * @param handler 消息处理器
     */
    void onSubscribe(MessageHandler handler);

}
