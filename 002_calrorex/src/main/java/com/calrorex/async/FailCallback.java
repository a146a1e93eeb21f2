package com.calrorex.async;

/**
 * Called with the error when a promise is rejected.
 */
public interface FailCallback<F> {

    void onFail(F fail);
}
