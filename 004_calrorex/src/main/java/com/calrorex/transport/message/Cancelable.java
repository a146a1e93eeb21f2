/*
 * Handle through which an asynchronous call can be cancelled.
 */
package com.calrorex.transport.message;

/**
 * 可取消标记。
 */
public interface Cancelable {

    void cancel();

}
