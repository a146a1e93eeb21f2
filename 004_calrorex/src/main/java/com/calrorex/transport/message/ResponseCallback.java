package com.calrorex.transport.message;

/**
 * 异步调用结果回调
 */
public interface ResponseCallback {

    /**
     * 调用成功
     *
     * @param request  调用的请求
     * @param response 调用的响应
     */
    void onResponse(Request request, Response response);

    /**
     * 调用失败
     *
     * @param request   调用的请求
     * @param exception 失败的异常信息
     */
    void onFailure(Request request, CallException exception);
}
