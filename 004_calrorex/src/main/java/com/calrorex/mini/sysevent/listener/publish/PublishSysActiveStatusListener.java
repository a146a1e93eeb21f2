/*
 * Result callback for publishing active status; unlike the plain publish listener, a failure hands
 * over the CallException.
 */
package com.calrorex.mini.sysevent.listener.publish;

import android.support.annotation.Keep;

import com.calrorex.transport.message.CallException;

@Keep
public interface PublishSysActiveStatusListener {
    /**
     * 发布成功
     */
    void onSuccess();

    /**
     * 发布失败
     */
    void onFailure(CallException e);
}
