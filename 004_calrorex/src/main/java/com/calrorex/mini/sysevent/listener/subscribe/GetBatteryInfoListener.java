/*
 * Result callback for a battery info request: success delivers the BatteryStatusData proto,
 * failure the CallException.
 */
package com.calrorex.mini.sysevent.listener.subscribe;

import android.support.annotation.Keep;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.transport.message.CallException;

@Keep
public interface GetBatteryInfoListener {
    void onSuccess(SysMasterEvent.BatteryStatusData status);

    void onFailure(CallException e);
}
