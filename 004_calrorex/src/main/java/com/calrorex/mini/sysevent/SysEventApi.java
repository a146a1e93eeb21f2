/*
 * Static accessor returning the single SysEventApiImpl instance, fetched once when this class
 * initializes.
 */
package com.calrorex.mini.sysevent;

import android.support.annotation.Keep;

/**
 * 系统事件订阅 API
 */
@Keep
public class SysEventApi  {
    private static final ISysEventApi api = SysEventApiImpl.getInstance();

    public static ISysEventApi get() {
        return api;
    }
}
