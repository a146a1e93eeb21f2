/*
 * Callback pair telling whether an event publish succeeded or failed; neither method carries any
 * details.
 */
package com.calrorex.mini.sysevent.listener.publish;

import android.support.annotation.Keep;

@Keep
 public interface BaseEventPublishListener {
    /**
     * 事件发布成功
     */
    void onPublishSuccess();

    /**
     * 事件失败
     */
    void onPublishFailure();
}
