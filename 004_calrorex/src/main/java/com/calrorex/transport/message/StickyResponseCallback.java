/*
 * Three outcomes that a sticky call reports, each passed the request it belongs to.
 */
package com.calrorex.transport.message;

/**
 * 粘性调用结果回调：先收到零或多次中间结果，再以最终结果或失败结束
 */
public interface StickyResponseCallback {

    void onResponseStickily(Request request, Response response);

    void onResponseCompletely(Request request, Response response);

    void onFailure(Request request, CallException e);
}
