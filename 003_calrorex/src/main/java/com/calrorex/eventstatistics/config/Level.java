/*
 * Report priorities mapped to the ints 1 to 5, where the smallest number means HIGHEST. NORMAL's 3
 * is the level Configuration falls back to.
 */
package com.calrorex.eventstatistics.config;

/**
 * @FileName:
 * Level.java
 * @Description: 上报的优先级
 */
public enum Level {

    HIGHEST(1),
    HIGHER(2),
    NORMAL(3),
    LOWER(4),
    LOWEST(5);

    private int mValue;

    Level(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

}
