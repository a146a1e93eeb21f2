package com.calrorex.mini.action;

import android.support.annotation.Keep;

/**
 * Receives the progress of playing an action: its start, its finish, or a failure with an error
 * code.
 */
@Keep
public interface PlayActionListener {

    /**
     * 动作开始播放
     */
    void onStart();

    /**
     * 动作播放完成
     */
    void onFinished();

    /**
     * 动作播放失败
     *
     * @param code    错误码
     * @param message 失败描述
     */
    void onFailure(int code, String message);

}
