/*
 * UBT reporter that forwards each event, with an optional duration and key-value bag, directly to
 * AnalyticsKit.recordEvent. In every onEvent call an exception from recording is printed and not
 * rethrown. getUbtConfiguration is the validation step that EventFactory applies before
 * construction.
 */
package com.calrorex.eventstatistics.event;

import com.calrorex.analytics.AnalyticsKit;
import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.config.Platform;
import com.calrorex.eventstatistics.event.interf.IUbtEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * @FileName:
 * UbtEvent.java
 * @Description:   UBT 统计
 */
public class UbtEvent extends AbstractBusiness implements IUbtEvent {
    public UbtEvent(Configuration configuration) {
        super(configuration);
    }

    @Override
    public void onEvent(String event) {
        try {
            AnalyticsKit.recordEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEvent(String event, long duration) {
        try {
            AnalyticsKit.recordEvent(event, duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEvent(String event, HashMap<String, String> bag) {
        try {
            // A null bag is replaced by an empty map, so AnalyticsKit receives a non-null map.
            AnalyticsKit.recordEvent(event, getNonNullMap(bag));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEvent(String event, HashMap<String, String> bag, long duration) {
        try {
            AnalyticsKit.recordEvent(event, duration, getNonNullMap(bag));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Map<String, String> getNonNullMap(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : map;
    }


    /**
     * @function: ubt Event 的效验工作
     */
    public static Configuration getUbtConfiguration(Configuration configuration) {

        // A null argument falls back to DEFAULT_UBT, whose package name is
        // Constants.ReportServicePackageName and whose level is 3.
        configuration = configuration == null ? Configuration.DEFAULT_UBT : configuration;
        // verify throws on a null platform or an empty package name. The platform check after it
        // rejects an otherwise valid Umeng configuration: passing DEFAULT_UMENG here, for example,
        // throws IllegalArgumentException.
        configuration.verify(configuration);

        // 验证当前的平台是否为自己的
        if (configuration.platform() != Platform.UBT_ROSE) {
            throw new IllegalArgumentException("Configuration Platform !=" + Platform.UBT_ROSE.value());
        }

        return configuration;
    }


}
