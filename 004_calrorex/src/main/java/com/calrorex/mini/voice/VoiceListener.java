package com.calrorex.mini.voice;

import android.support.annotation.Keep;

/**
 * Reports the end of output, or an error with its type and message.
 */
@Keep
public interface VoiceListener {
    /**
     * 输出结束
     */
    void onCompleted();

    /**
     * @param type  错误类型
     * @param message 错误信息
     */
    void onError(int type , String message);
}
