package com.calrorex.transport.message;

/**
 * 请求、响应或者消息的参数
 */
public interface Param {

    /**
     * 参数的类型名
     *
     * @return 参数的类型名
     */
    String getType();

    /**
     * @return 是否为空（不携带数据）
     */
    boolean isValid();

    /**
     * @return 是否为空（不携带数据）
     */
    default boolean isEmpty() {
        return isValid();
    }

}
