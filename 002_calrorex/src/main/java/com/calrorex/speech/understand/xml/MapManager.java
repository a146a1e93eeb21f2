/*
 * Holds one table per platform that maps that platform's intent names to shared names. put adds
 * entries, and map looks them up, falling back to the given name. Both methods synchronize on the
 * instance, so a table filled during parsing can be read from other threads such as network
 * callbacks.
 */
package com.calrorex.speech.understand.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象语义映射：各平台的意图名到共用意图名（mapper.xml）。
 */
public class MapManager {

    private final Map<String, Map<String, String>> mIntentMaps = new HashMap<>();

    public synchronized void put(String platform, String src, String dest) {
        // A platform's table is created on its first entry.
        Map<String, String> map = mIntentMaps.get(platform);
        if (map == null) {
            map = new HashMap<>();
            mIntentMaps.put(platform, map);
        }
        // A repeated src for the same platform replaces the earlier dest.
        map.put(src, dest);
    }

    /**
     * The shared name of a platform's intent, or the name itself when none is listed.
     */
    public synchronized String map(String platform, String intentName) {
        Map<String, String> map = mIntentMaps.get(platform);
        String dest = map == null ? null : map.get(intentName);
        // An unknown platform or an unlisted name returns intentName itself, including null.
        return dest == null ? intentName : dest;
    }
}
