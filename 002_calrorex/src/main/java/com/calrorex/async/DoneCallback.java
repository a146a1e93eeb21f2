package com.calrorex.async;

/**
 * Called with the result when a promise is resolved.
 */
public interface DoneCallback<D> {

    void onDone(D done);
}
