/*
 * Callback that receives one Message2 at a time.
 */
package com.calrorex.transport.message;

/**
 * 消息回调接口
 */
public interface MessageCallback {

    void onMessage(Message2 message);

}
