/*
 * Static factory that builds a platform-specific Configuration from a package name and a priority,
 * validates it, and returns the matching reporter behind its interface. Umeng reporters use HTTP
 * and UBT reporters use HTTPS; the one-argument overloads use NORMAL priority.
 */
package com.calrorex.eventstatistics.event;

import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.config.Level;
import com.calrorex.eventstatistics.config.Platform;
import com.calrorex.eventstatistics.config.Protocol;
import com.calrorex.eventstatistics.event.interf.IUbtEvent;
import com.calrorex.eventstatistics.event.interf.IUmengEvent;

/**
 * @FileName:
 * EventFactory.java
 * @Description: 上报事件对象的构造器
 */
public class EventFactory {

    private EventFactory() {
    }

    /**
     * Example: createUmengEvent("com.a") yields level 3, platform UMENG, protocol HTTP and package
     * "com.a".
     */
    public static IUmengEvent createUmengEvent(String packageName) {
        return createUmengEvent(packageName, Level.NORMAL.value());
    }

    /**
     * 构建 友盟 event 事件上报
     */
    public static IUmengEvent createUmengEvent(String packageName, int level) {

        // getUmengConfiguration runs verify, so a null or empty package name throws
        // IllegalArgumentException here; a level below 1 becomes 3 in the Configuration
        // constructor.
        Configuration configuration = new Configuration.Builder()
                .platform(Platform.UMENG)
                .protocol(Protocol.HTTP)
                .packageName(packageName)
                .level(level)
                .build();

        return new UmengEvent(UmengEvent.getUmengConfiguration(configuration));
    }

    public static IUbtEvent createUbtEvent(String packageName) {
        return createUbtEvent(packageName, Level.NORMAL.value());
    }

    /**
     * 构建 洛神 event 事件上报
     */
    public static IUbtEvent createUbtEvent(String packageName, int level) {

        // Same path as the Umeng case, but the check is done by getUbtConfiguration, which also
        // requires the UBT_ROSE platform set here.
        Configuration configuration = new Configuration.Builder()
                .platform(Platform.UBT_ROSE)
                .protocol(Protocol.HTTPS)
                .packageName(packageName)
                .level(level)
                .build();

        return new UbtEvent(UbtEvent.getUbtConfiguration(configuration));
    }

    /**
     * 构建 Umeng 上报对象
     */
    private static IUmengEvent createUmengEvent(Configuration configuration) {
        return new UmengEvent(UmengEvent.getUmengConfiguration(configuration));
    }

    /**
     * 构建 UBT 上报对象
     */
    private static IUbtEvent createUbtEvent(Configuration configuration) {
        return new UbtEvent(UbtEvent.getUbtConfiguration(configuration));
    }

}
