package com.calrorex.eventstatistics.event.interf;

/**
 * @Description: 洛神（UBT）事件上报
 */
public interface IUbtEvent extends Statistical {
}
