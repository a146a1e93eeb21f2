package com.calrorex.transport.message;

/**
 * Transport 调用监听器
 */
public interface CallListener {

    /**
     * 调用成功并且结束时触发的回调
     *
     * @param request  调用的请求
     * @param response 调用的响应
     */
    void onResponse(Request request, Response response);

    /**
     * 调用收到服务提供者的更新
     *
     * @param request  调用的请求
     * @param response 服务提供者的更新
     */
    void onUpdate(Request request, Response response);

    /**
     * 调用失败且结束时触发的回调
     *
     * @param request   调用的请求
     * @param exception 回调失败的异常信息
     */
    void onError(Request request, CallException exception);

}
