/*
 * Contract of the system event API. It subscribes receivers to events and drops subscriptions by
 * receiver or by skill. It queries battery and active status and publishes active status and
 * common system events. Most queries and publishes come in a listener-callback form and a Sync
 * form that returns or completes directly. SysEventApi.get hands out the instance from
 * SysEventApiImpl.
 */
package com.calrorex.mini.sysevent;

import android.support.annotation.NonNull;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.listener.publish.BaseEventPublishListener;
import com.calrorex.mini.sysevent.listener.publish.PublishSysActiveStatusListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetBatteryInfoListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetSysActivieStatusListener;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

public interface EventApi {

    void subscribe(BaseEvent baseEvent, BaseReceiver receiver); // 订阅事件


    void unsubscribe(BaseReceiver receiver);   // 取消事件订阅

    void unsubscribeBySkill(MasterSkill skill);         // 根据技能取消事件订阅

    //主动接口集合
    void getCurrentBatteryInfo(GetBatteryInfoListener listener);

    //主动接口集合同步方法
    SysMasterEvent.BatteryStatusData getCurrentBatteryInfoSync();

    /**
     * Async publish reports the outcome through the listener; the Sync variant below has no
     * listener and returns nothing.
     */
    void publishSysActiveStatus(SysMasterEvent.ActivieStatusType statusType, PublishSysActiveStatusListener listener);

    void publishSysActiveStatusSync(SysMasterEvent.ActivieStatusType statusType);

    void publishCommSysEvent(SysMasterEvent.CommSysEvent event, BaseEventPublishListener listener);

    //主动接口集合同步方法
    void publishCommSysEventSync(SysMasterEvent.CommSysEvent event);

    /**
     * The listener must be non-null; the Sync variant returns the status data instead.
     */
    void getCurrentSysActiveStatus(@NonNull GetSysActivieStatusListener listener);

    SysMasterEvent.ActiveStatusData getCurrentSysActiveStatusSync();


}
