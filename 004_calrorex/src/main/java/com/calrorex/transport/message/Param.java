package com.calrorex.transport.message;

/**
 * 请求、响应或者消息的参数
 */
public interface Param {

    /**
     * 参数的字符串值
     *
     * @return 参数的字符串值
     */
    String getValue();

    /**
     * @return 是否有效
     */
    boolean isValid();

}
