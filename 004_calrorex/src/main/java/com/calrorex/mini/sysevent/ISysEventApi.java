/*
 * Contract for system event subscription and status queries, implemented by SysEventApiImpl. Each
 * subscription pairs a BaseEvent with a BaseReceiver, and unsubscribing works per receiver or per
 * skill. Battery info and active status each have a listener variant and a blocking variant that
 * returns the data.
 */
package com.calrorex.mini.sysevent;

import android.support.annotation.Keep;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.listener.subscribe.GetBatteryInfoListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetSysActiveStatusListener;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

@Keep
public interface ISysEventApi {
    void subscribe(BaseEvent event, BaseReceiver receiver);

    void unsubscribe(BaseReceiver receiver);


    void unsubscribeBySkill(MasterSkill skill);

    void getCurrentBatteryInfo(GetBatteryInfoListener listener);

    SysMasterEvent.BatteryStatusData getCurrentBatteryInfoSync();



    void getCurrentSysActiveStatus(GetSysActiveStatusListener listener);

    SysMasterEvent.ActiveStatusData getCurrentSysActiveStatusSync();

}
