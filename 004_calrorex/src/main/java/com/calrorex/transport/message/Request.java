package com.calrorex.transport.message;

/**
 * Transport 请求抽象类，描述一个 Transport 请求的结构
 */
public interface Request {

    /**
     * 请求标识。与此请求关联的响应 {@code Response.getRequestId()} 的返回值就是此请求的标识
     *
     * @return 请求标识
     */
    String getId();

    /**
     * 请求的调用路径
     *
     * @return 请求的调用路径
     */
    String getPath();

    /**
     * 请求发生的时间戳
     *
     * @return 请求发生的时间戳
     */
    long getWhen();

    /**
     * 请求携带的参数
     *
     * @return 请求携带的参数
     */
    Param getParam();

}
