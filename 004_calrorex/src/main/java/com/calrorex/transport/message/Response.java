package com.calrorex.transport.message;

/**
 * Transport 响应抽象类，描述一个 Transport 响应的结构
 */
public interface Response {

    /**
     * 响应标识
     *
     * @return 响应标识
     */
    String getId();

    /**
     * 与此响应对应的请求标识
     *
     * @return 与此响应对应的请求标识
     */
    String getRequestId();

    /**
     * 请求的调用路径
     *
     * @return 请求的调用路径
     */
    String getPath();

    /**
     * 响应发生的时间戳
     *
     * @return 响应发生的时间戳
     */
    long getWhen();

    /**
     * 响应携带的参数
     *
     * @return 响应携带的参数
     */
    Param getParam();

}
