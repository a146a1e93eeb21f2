package com.calrorex.transport.message;

/**
 * Caller 接口
 */
public interface Caller {

    /**
     * 以同步方式进行调用
     *
     * @param request 调用请求
     * @return 同步调用结果
     * @throws CallException 调用失败将抛出 CallException
     */
    Response call(Request request) throws CallException;

    /**
     * 以异步方式进行调用
     *
     * @param request         调用请求
     * @param responseHandler 调用结果处理回调
     * @return 控制器，可以通过实现的 {@code cancel()} 方法取消掉此次异步调用
     */
    Cancelable callAsync(Request request, ResponseCallback responseHandler);

    /**
     * 以异步方式进行调用
     *
     * @param request  调用请求
     * @param listener 调用监听器，监听的过程中的更新、错误，以及调用结束
     * @return 控制器，可以通过实现的 {@code cancel()} 方法取消掉此次异步调用
     */
    Cancelable callWithListener(Request request, CallListener listener);

}
