package com.calrorex.concurrent;

/**
 * A loop that runs posted tasks one after another on its own thread.
 */
public interface EventLoop {

    void post(Runnable runnable);

    boolean inEventLoop();
}
