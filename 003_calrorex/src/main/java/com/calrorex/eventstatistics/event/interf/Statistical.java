package com.calrorex.eventstatistics.event.interf;

import java.util.HashMap;

/**
 * @Description: 可统计的事件：每个平台的事件都能上报这两种形式
 */
public interface Statistical {

    /**
     * 上报一个事件
     */
    void onEvent(String event);

    /**
     * 上报一个事件及其附带的键值
     */
    void onEvent(String event, HashMap<String, String> bag);
}
