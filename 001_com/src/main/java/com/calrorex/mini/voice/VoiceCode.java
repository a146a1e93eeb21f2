/*
 * Integer codes for voice playback and synthesis failures. VoiceException's predicate methods test
 * four of them: all except INVALID_PARAM.
 */
package com.calrorex.mini.voice;

import android.support.annotation.Keep;

@Keep
public final class VoiceCode {

    /**
     * 文件/目录不存在/读取文件出错
     */
    public static final int MEDIA_NOT_EXIST = 100;

    /**
     * 会话关闭
     */
    public static final int SESSION_CLOSED = 101;

    /**
     * 媒体禁止播放
     */
    public static final int MEDIA_FORBIDDEN = 102;

    /**
     * 非法参数
     */
    public static final int INVALID_PARAM = 103;

    /**
     * 响应非法数据
     */
    public static final int BAD_RESPOND = 104;

}
