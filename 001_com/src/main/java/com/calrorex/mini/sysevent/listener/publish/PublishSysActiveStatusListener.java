/*
 * Reports the outcome of publishing active status, with a CallException on failure.
 */
package com.calrorex.mini.sysevent.listener.publish;

import com.calrorex.transport.message.CallException;

public interface PublishSysActiveStatusListener {
    void onSuccess();

    void onFaild(CallException e);
}
