package com.calrorex.transport.message;

/**
 * 参数
 */
public interface f extends Param {
}
