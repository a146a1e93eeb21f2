package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Common contract for invoking a named action, either blocking or asynchronously. An
 * implementation may refuse configuration access, as ParcelCaller does by throwing from both
 * accessors.
 */
public interface Caller {

    /**
     * 设置调用配置（包括超时时长设置）。
     *
     * @param config 配置
     */
    void setConfiguration(CallConfiguration config);

    /**
     * 读取调用配置（包括超时时长设置）。
     *
     * @return 配置
     */
    CallConfiguration getConfiguration();

    /**
     * 阻塞调用 Action。
     *
     * @param action 目标 Action
     * @return 其结果
     */
    Response call(String action) throws CallException;

    /**
     * 阻塞调用 Action。
     *
     * @param action 目标 Action
     * @param param  参数
     * @return 其结果
     */
    Response call(String action, @Nullable Param param) throws CallException;

    /**
     * 异步调用 Action。
     *
     * @param action   目标 Action
     * @param callback 回调
     */
    Cancelable callAsync(String action, @Nullable ResponseCallback callback);

    /**
     * 异步调用 Action。
     *
     * @param action   目标 Action
     * @param param    参数
     * @param callback 回调
     */
    Cancelable callAsync(String action, @Nullable Param param, @Nullable ResponseCallback callback);
}
