package com.calrorex.transport.message;

/**
 * Transport 事件，描述一个 Transport 事件的结构
 */
public interface Event extends Message2 {

    /**
     * 事件的动作（路径）
     *
     * @return 事件的动作
     */
    String getAction();
}
