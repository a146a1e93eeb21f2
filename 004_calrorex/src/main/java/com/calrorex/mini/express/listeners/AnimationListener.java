package com.calrorex.mini.express.listeners;

import android.support.annotation.Keep;

/**
 * 动画播放回调函数。
 */
@Keep
public interface AnimationListener {

    /**
     * 开始播放时回调。
     */
    void onAnimationStart();

    /**
     * 播放结束时回调。
     */
    void onAnimationEnd();

    /**
     * 播放重复时回调。
     *
     * @param countNumber 当前已播放的次数。
     */
    void onAnimationRepeat(int countNumber);

    /**
     * 播放出现异常时回调。
     *
     * @param errorCode 错误码。
     * @param errorMsg  错误原因。
     */
    void onAnimationError(int errorCode, String errorMsg);

}
