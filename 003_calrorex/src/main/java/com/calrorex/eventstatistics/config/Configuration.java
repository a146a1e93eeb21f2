/*
 * Read-only report settings (platform, protocol, package name, priority) that can only be made
 * through Builder and are then checked by verify. Builder collects values without any checks, the
 * private constructor normalises the level, and verify rejects a missing platform or package name.
 * The event classes pass each configuration through verify before an event object is built, and
 * fall back to DEFAULT_UMENG or DEFAULT_UBT when given null.
 */
package com.calrorex.eventstatistics.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calrorex.eventstatistics.common.Verifiable;
import com.calrorex.eventstatistics.constant.Constants;

/**
 * @FileName:
 * Configuration.java
 * @Description:  统计上报的配置，可自我校验
 */
public class Configuration implements Verifiable<Configuration> {

    /**
     * UMENG 统计的默认配置
     */
    public final static  Configuration DEFAULT_UMENG=new Configuration.Builder()
            .platform(Platform.UMENG)
            .protocol(Protocol.HTTP)
            .packageName(Constants.ReportServicePackageName)
            .level(Level.NORMAL.value())
            .build();

    /**
     * UBT 统计的默认配置
     */
    public final static  Configuration DEFAULT_UBT=new Configuration.Builder()
            .platform(Platform.UBT_ROSE)
            .protocol(Protocol.HTTPS)
            .packageName(Constants.ReportServicePackageName)
            .level(Level.NORMAL.value())
            .build();


    // 协议
    private Protocol protocol;
    // 统计平台
    private Platform platform;
    // 包名
    private String packageName;
    // 优先级
    private int level;

    /**
     * Copies the builder fields without validating them, so a built object may still have a null
     * platform or an empty package name until verify runs.
     */
    private Configuration(Builder builder) {
        protocol = builder.mProtocol;
        platform = builder.mPlatform;
        packageName = builder.mPackageName;
        // A level below 1, including the builder default 0, becomes NORMAL: level(0) or level(-2)
        // gives 3, while values of 1 or more, even above 5, are kept as given.
        level = builder.mLevel < 1 ? Level.NORMAL.value() : builder.mLevel;
    }

    public Protocol protocol() {
        return this.protocol;
    }

    public Platform platform() {
        return this.platform;
    }

    public String packageName() {
        return this.packageName;
    }

    public int level() {
        return this.level;
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "protocol=" + protocol +
                ", platform=" + platform +
                ", packageName='" + packageName + '\'' +
                ", level=" + level +
                '}';
    }

    @Override
    public Configuration verify(Configuration configuration) {

        // Checks the argument rather than this instance, so callers pass the object to itself.
        // Protocol and level are not checked, and the same object is returned so the call can be
        // chained.
        if (configuration.platform == null) {
            throw new UnsupportedOperationException("Report Platform Not Supported !");
        }
        if (configuration.packageName == null || TextUtils.isEmpty(configuration.packageName)) {
            throw new IllegalArgumentException("Report PackageName Not Allow NULL !");
        }

        return configuration;
    }

    /**
     * 配置类的 Build
     */
    public static class Builder {

        // 协议
        private Protocol mProtocol;
        // 统计平台
        private Platform mPlatform;
        // 包名
        private String mPackageName;
        // 优先级
        private int mLevel;

        /**
         * 设置协议，非必须
         */
        public Builder protocol(Protocol protocol) {
            mProtocol = protocol;
            return this;
        }

        /**
         * 设置统计平台，必须
         */
        public Builder platform(@NonNull Platform platform) {
            mPlatform = platform;
            return this;
        }

        /**
         * 设置包名，必须
         */
        public Builder packageName(@NonNull String packageName) {
            mPackageName = packageName;
            return this;
        }

        /**
         * 设置优先级，非必须，小于1时为normal
         */
        public Builder level(int level) {
            mLevel = level;
            return this;
        }

        /**
         * 生产对应的Configuration配置类
         */
        public Configuration build() {
            // Builds without validating, so a missing platform only shows up later, when verify
            // runs.
            return new Configuration(this);
        }
    }

}
