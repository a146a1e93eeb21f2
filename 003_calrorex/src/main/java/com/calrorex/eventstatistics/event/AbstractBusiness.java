/*
 * Base class for event reporters that holds the Configuration given at construction. Its convert
 * returns null; UmengEvent overrides it to wrap its JSON bytes, while UbtEvent keeps this default.
 */
package com.calrorex.eventstatistics.event;

import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.event.interf.Convertible;
import com.calrorex.eventstatistics.event.interf.Statistical;
import com.calrorex.master.transport.message.parcel.AbstractParam;

/**
 * @FileName:
 * AbstractBusiness.java
 * @Description:  事件对象的抽象基类
 */
public abstract class AbstractBusiness implements Statistical, Convertible {

    // 配置类
    private final Configuration mConfiguration;

    /**
     * The configuration is stored as given; the factories pass one that has already been verified.
     */
    public AbstractBusiness(Configuration configuration) {
        this.mConfiguration = configuration;
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    @Override
    public AbstractParam convert(String paramType, byte[] result) {
        return null;
    }

}
