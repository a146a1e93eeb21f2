/*
 * Called with the request whose call the callee has cancelled.
 */
package com.calrorex.transport.message;

/**
 * 调用被调用方取消时的监听器
 */
public interface CallCancelListener {

    void onCancel(Request request);
}
