/*
 * Event receiver that decodes a motor fault event's parameter as a Motion.MotorIds message and
 * passes its list of ids to the subclass.
 */
package com.calrorex.motor.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.motion.protos.Motion;
import com.calrorex.transport.message.Event;

import java.util.List;

/**
 * 接收运动服务舵机故障事件的接收器，子类实现 onMotorError 处理故障舵机。
 */
@Keep
public abstract class MotorErrorReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        // An event with no parameter is dropped without calling onMotorError.
        if (event.getParam().isEmpty()) {  //判断是否包含参数
            return;
        }
        // A parameter that does not parse as MotorIds is ignored in the catch below, so
        // onMotorError receives only decoded id lists.
        try {
            ProtoParam param = ProtoParam.from(event.getParam(), Motion.MotorIds.class); //解析参数
            // The cast relies on ProtoParam.from having parsed with the MotorIds class given on
            // the line above.
            Motion.MotorIds params = (Motion.MotorIds) param.getProtoMessage();
            onMotorError(params.getIdsList());
        } catch (ProtoParam.InvalidProtoParamException e) {
            //参数解析失败，忽略
        }
    }

    /**
     * 当舵机发生故障时的回调
     *
     * @param ids 发生故障的舵机的Ids
     */
    protected abstract void onMotorError(List<Integer> ids);
}
