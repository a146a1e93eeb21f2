package com.calrorex.transport.message;

/**
 * Transport 消息处理接口
 */
public interface MessageHandler {

    /**
     * 传入消息，供使用方处理
     *
     * @param message 消息
     */
    void handle(Message2 message);

}
