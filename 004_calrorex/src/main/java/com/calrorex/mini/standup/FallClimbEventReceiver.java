/*
 * Decodes each incoming event's parameter as a FallClimb protobuf message and hands its type to
 * the subclass's onFallClimb. When the parameter does not decode, the exception is printed and
 * onFallClimb is not called for that event. StandupApi subscribes it to the fall/climb status
 * path.
 */
package com.calrorex.mini.standup;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.Event;

@Keep
public abstract class FallClimbEventReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext masterContext, Event message) {
        try {
            RobotGestures.FallClimb eventData = ProtoParam.from(message.getParam(), RobotGestures.FallClimb.class).getProtoMessage();
            onFallClimb(eventData.getType());
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onFallClimb(RobotGestures.FallClimbType fallClimbType);
}
