/*
 * Reads the persist.mini.sid system property through reflection on
 * android.os.SystemProperties.get(key, default), with "" as the default. Any exception along the
 * way is printed, and "" is returned.
 */
package com.calrorex.mini.sys;

import java.lang.reflect.Method;

class SysIdReader {

    private static final String SID_PROPERTY_KEY = "persist.mini.sid";

    static String readSid() {
        String sid = "";
        try {
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method methodGet = clzSystemProperties.getMethod("get", String.class, String.class);
            sid = (String) methodGet.invoke(clzSystemProperties, SID_PROPERTY_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sid;
    }
}
