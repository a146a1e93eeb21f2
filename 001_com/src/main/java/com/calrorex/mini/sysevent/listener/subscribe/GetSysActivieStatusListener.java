/*
 * Delivers queried active status data on success, or the CallException describing why the query
 * failed.
 */
package com.calrorex.mini.sysevent.listener.subscribe;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.transport.message.CallException;

public interface GetSysActivieStatusListener {
    void onSuccess(SysMasterEvent.ActiveStatusData data);

    void onFaild(CallException e);
}
