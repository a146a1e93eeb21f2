/*
 * Shared strings: the remote reporter service's package and class, which UmengEvent calls and both
 * default configurations use as their package name, plus the payload keys and route paths.
 */
package com.calrorex.eventstatistics.constant;

/**
 * @FileName:
 * Constants.java
 * @Description:  Report 的常量
 */
public class Constants {

    /**
     * 事件的服务名称
     */
    public static final String ReportServiceName="com.calrorex.mini.remote.service.ReporterService";

    /**
     * 事件的服务包名
     */
    public static final String ReportServicePackageName="com.calrorex.mini.reporter";

    /**
     * Keys of the Umeng JSON payload; BAG nests the caller's extra key-value pairs.
     */
    public static final String EVENT_NAME="eventName";
    public static final String EVENT_VALUE="eventValue";
    public static final String LEVEL="level";
    public static final String PACKAGE_NAME="packageName";
    public static final String PLATFORM="platform";
    public static final String DURATION="duration";
    public static final String BAG="bag";


    /**
     * 友盟统计的路由路径
     */
    public static final String UMENG_INIT_PATH="/umeng/init";
    public static final String UMENG_DATA_PATH="/umeng/report";


}
