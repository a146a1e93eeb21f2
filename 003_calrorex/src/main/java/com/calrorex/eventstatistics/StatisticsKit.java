/*
 * Entry point that forwards the given Context unchanged to AnalyticsKit.initialize and keeps no
 * state of its own.
 */
package com.calrorex.eventstatistics;

import android.content.Context;

import com.calrorex.analytics.AnalyticsKit;

/**
 * @FileName:
 * StatisticsKit.java
 */
public class StatisticsKit {

    /**
     * SDK  初始化建议放到application
     */
    public static void initialize(Context context) {
        AnalyticsKit.initialize(context);
    }
}
