/*
 * Delivers queried battery status data on success, or the CallException that ended the query.
 */
package com.calrorex.mini.sysevent.listener.subscribe;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.transport.message.CallException;

public interface GetBatteryInfoListener {
    void onSuccess(SysMasterEvent.BatteryStatusData data);

    void onFiald(CallException e);

}
