/*
 * Adds two report forms to Statistical: an event with a single string value, and an event with a
 * bag and a duration.
 */
package com.calrorex.eventstatistics.event.interf;

import java.util.HashMap;

/**
 * @Description: 友盟事件上报：在 {@link Statistical} 之外还可带事件值或时长
 */
public interface IUmengEvent extends Statistical {

    void onEvent(String event, String eventValue);

    void onEvent(String event, HashMap<String, String> bag, int duration);
}
