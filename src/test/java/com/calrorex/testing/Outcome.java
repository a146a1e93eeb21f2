package com.calrorex.testing;

/**
 * A Recorder of one outcome: {@link #await()} waits for it and gives it, e.g. "ok true".
 */
public class Outcome<T> extends Recorder<T> {

    public String await() {
        await(1);
        return got.get(0);
    }
}
