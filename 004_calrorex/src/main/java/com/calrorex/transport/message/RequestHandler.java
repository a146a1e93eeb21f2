package com.calrorex.transport.message;

/**
 * Transport 请求处理接口
 */
public interface RequestHandler {

    /**
     * 传入请求
     *
     * @param request 请求
     */
    void onRequest(Request request);

}
