package com.calrorex.async;

/**
 * Called when a promise is resolved or rejected.
 */
public interface AlwaysCallback<D, F> {

    /**
     * @param state 1 rejected or 2 resolved (see {@link Promise#state()})
     * @param done The result, null when rejected
     * @param fail The error, null when resolved
     */
    void onAlways(int state, D done, F fail);
}
