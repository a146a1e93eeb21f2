package com.calrorex.eventstatistics.event.interf;

import com.calrorex.master.transport.message.parcel.AbstractParam;

/**
 * @Description: 把上报数据转换成可传给上报服务的参数
 */
public interface Convertible {

    /**
     * @param paramType 参数类型名，例如 "GsonParam"
     * @param result    数据
     */
    AbstractParam convert(String paramType, byte[] result);
}
