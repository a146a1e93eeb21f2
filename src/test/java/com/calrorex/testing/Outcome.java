package com.calrorex.testing;

import com.calrorex.commons.ResponseListener;

/**
 * A ResponseListener that keeps what it was told: "ok <value>" or "failed <code> <message>";
 * {@link #await()} waits for it.
 */
public class Outcome<T> implements ResponseListener<T> {

    private volatile String told;

    @Override
    public void onResponseSuccess(T value) {
        told = "ok " + value;
    }

    @Override
    public void onFailure(int code, String message) {
        told = "failed " + code + " " + message;
    }

    public String await() {
        Await.until(() -> told != null);
        return told;
    }
}
