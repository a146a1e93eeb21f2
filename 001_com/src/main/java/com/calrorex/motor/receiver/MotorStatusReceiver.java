/*
 * Event receiver that decodes a servo status event into Motion.ServoStatusList. It wraps each
 * entry as a MotorStatus that keeps the raw id and status, and passes the whole list to the
 * subclass in message order.
 */
package com.calrorex.motor.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.motion.protos.Motion;
import com.calrorex.transport.message.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收运动服务舵机状态事件的接收器，子类实现 onMotorStatus 处理舵机状态。
 */
@Keep
public abstract class MotorStatusReceiver implements EventReceiver {

    public MotorStatusReceiver() {

    }

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        try {
            // A parse failure lands in the catch below, so onMotorStatus is called only with a
            // fully decoded list.
            ProtoParam param = ProtoParam.from(event.getParam(), Motion.ServoStatusList.class);//解析舵机状态列表
            Motion.ServoStatusList paramList = (Motion.ServoStatusList) param.getProtoMessage();//强转为ServoStatusList的类型

            MotorStatus motorStatus;
            // A fresh list is built per event. A message with no entries still reaches
            // onMotorStatus, as an empty list.
            List<MotorStatus> statuses = new ArrayList<>();
            for (Motion.ServoStatus status : paramList.getServoStatusList()) {
                motorStatus = new MotorStatus(status.getId(), status.getStatus());//获取每个舵机的状态
                statuses.add(motorStatus);
            }
            onMotorStatus(statuses);
        } catch (ProtoParam.InvalidProtoParamException e) {
            //参数解析失败，忽略
        }
    }

    /**
     * 收到舵机状态时的回调
     *
     * @param statuses 各舵机的状态
     */
    protected abstract void onMotorStatus(List<MotorStatus> statuses);

}
