/*
 * Result callback for an active status request: success delivers the ActiveStatusData proto,
 * failure the CallException.
 */
package com.calrorex.mini.sysevent.listener.subscribe;

import android.support.annotation.Keep;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.transport.message.CallException;

@Keep
public interface GetSysActiveStatusListener {
    void onSuccess(SysMasterEvent.ActiveStatusData activeStatus);

    void onFailure(CallException e);
}
