package com.calrorex.mini.voice;

/**
 * 合成或 TTS 的监听器
 */
public interface VoiceListener {

    /**
     * 文本转合成/合成成功
     */
    void onCompleted();

    /**
     * 文本转合成/合成异常
     *
     * @param code    异常码
     * @param message 异常信息
     * @see VoiceCode
     */
    void onError(int code, String message);
}
