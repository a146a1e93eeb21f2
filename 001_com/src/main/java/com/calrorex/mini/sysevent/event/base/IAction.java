package com.calrorex.mini.sysevent.event.base;

import java.util.List;

/**
 * 想要订阅系统事件必须实现此接口
 */
public interface IAction {
    /**
     * 用于管理需要观察的系统事件
     *
     * @return
     */
    List<String> actions();

}
