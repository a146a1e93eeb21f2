package com.calrorex.testing;

import com.calrorex.commons.ResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records what a listener is told, as lines such as "ok true" or "failed 403 message".
 */
public class Recorder<T> implements ResponseListener<T> {

    public final List<String> got = new CopyOnWriteArrayList<>();

    public void add(String line) {
        got.add(line);
    }

    @Override
    public void onResponseSuccess(T t) {
        add("ok " + t);
    }

    @Override
    public void onFailure(int code, String message) {
        add("failed " + code + " " + message);
    }

    /**
     * Waits until n lines came, then gives them.
     */
    public String await(int n) {
        Await.until(() -> got.size() >= n);
        return got.toString();
    }
}
