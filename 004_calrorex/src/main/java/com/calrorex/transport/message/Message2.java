package com.calrorex.transport.message;

/**
 * Transport 消息抽象类，描述一个 Transport 消息的结构
 */
public interface Message2 {

    /**
     * 消息标识
     *
     * @return 消息标识
     */
    String getId();

    /**
     * 消息的调用路径
     *
     * @return 消息的调用路径
     */
    String getPath();

    /**
     * 消息发生的时间戳
     *
     * @return 消息发生的时间戳
     */
    long getWhen();

    /**
     * 消息携带的参数
     *
     * @return 消息携带的参数
     */
    Param getParam();

}
