package com.calrorex.eventstatistics.common;

/**
 * @FileName:
 * Verifiable.java
 * @Description:  可校验对象
 */
public interface Verifiable<T> {

    /**
     * Returns the checked object so the call can be chained, and throws if it is not valid.
     */
    T verify(T t);
}
