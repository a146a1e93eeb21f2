/*
 * Event receiver that decodes a subsystem command error event into Sys.SubsystemCommandError and
 * passes the decoded message unchanged to the subclass.
 */
package com.calrorex.motor.receiver;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.motion.protos.Sys;
import com.calrorex.transport.message.Event;

/**
 * 接收子系统命令错误事件的接收器，子类实现 onSubsystemCommandError 处理错误。
 */
@Keep
public abstract class SubsystemErrorReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event event) {
        // No empty-parameter check comes before parsing. An InvalidProtoParamException drops the
        // event without calling the subclass.
        try {
            ProtoParam param = ProtoParam.from(event.getParam(), Sys.SubsystemCommandError.class);//解析参数
            // The cast matches the class passed to ProtoParam.from on the line above.
            Sys.SubsystemCommandError paramBundle = (Sys.SubsystemCommandError) param.getProtoMessage();
            onSubsystemCommandError(paramBundle);
        } catch (ProtoParam.InvalidProtoParamException e) {
            //参数解析失败，忽略
        }
    }

    /**
     * 子系统的命令发生错误时的回调函数
     *
     * @param paramBundle 子系统命令错误信息
     */
    protected abstract void onSubsystemCommandError(Sys.SubsystemCommandError paramBundle);

}
