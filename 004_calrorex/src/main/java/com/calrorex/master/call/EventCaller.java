package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.CallListener;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;

public interface EventCaller extends Caller {

    /**
     * 监听 Action 产生的事件。
     *
     * @param action   目标 Action
     * @param listener 事件监听器
     * @return 可取消对象
     */
    Cancelable callWithEventListener(String action, CallListener listener);

    /**
     * 监听 Action 产生的事件。
     *
     * @param action   目标 Action
     * @param param    参数
     * @param listener 事件监听器
     * @return 可取消对象
     */
    Cancelable callWithEventListener(String action, @Nullable Param param, CallListener listener);
}
