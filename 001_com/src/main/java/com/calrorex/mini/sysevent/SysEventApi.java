/*
 * Caches SysEventApiImpl.get() at class load and returns it from get().
 */
package com.calrorex.mini.sysevent;

public class SysEventApi {


    private static final EventApi api;

    static {
        api = SysEventApiImpl.get();
    }

    public static EventApi get(){
        return api;
    }

}
