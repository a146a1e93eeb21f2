package com.calrorex.mini.sysevent.receiver.base;

import android.support.annotation.MainThread;

/**
 * Callback for a single event type T.
 */
public interface Receiver<T> {
    /**
     * @param event : 事件将在主线程回调，不要有耗时操作
     * @return 表示当前事件是否被消费
     */
    @MainThread
    boolean onReceive(T event);
}
