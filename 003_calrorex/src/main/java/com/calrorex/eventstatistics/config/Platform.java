/*
 * Reporting platforms whose value() text is sent in the Umeng payload and quoted in
 * platform-mismatch errors.
 */
package com.calrorex.eventstatistics.config;

/**
 * @FileName:
 * Platform.java
 * @Description:  统计的平台
 */
public enum Platform {

    UMENG("UMENG"),
    UBT_ROSE("UBT_ROSE");

    private String mPlatform;

    Platform(String platform) {
        mPlatform = platform;
    }

    public String value() {
        return mPlatform;
    }


}
