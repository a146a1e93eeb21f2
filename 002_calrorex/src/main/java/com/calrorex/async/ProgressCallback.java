package com.calrorex.async;

/**
 * Called with each progress reported while a promise is pending.
 */
public interface ProgressCallback<P> {

    void onProgress(P progress);
}
