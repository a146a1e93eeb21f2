package com.calrorex.mini.sysevent.event.base;

import java.util.List;

/**===========================================================
 * <p/>
 *  ── 事件操作
 * <p/>
 * ===========================================================
 */
public interface EventActions {

    /**
     * 返回该事件包含的Action类型
     */
    List<String> actions();
}
