/*
 * Reports whether publishing an event succeeded, passing the exception on failure.
 */
package com.calrorex.mini.sysevent.listener.publish;

public interface BaseEventPublishListener {
    void onPublishSuccess();

    void onPublishFailure(Exception e);
}
