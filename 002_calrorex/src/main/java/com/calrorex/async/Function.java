package com.calrorex.async;

/**
 * Maps a value to another, possibly failing with F.
 */
public interface Function<T, R, F extends Throwable> {

    R apply(T t) throws F;
}
