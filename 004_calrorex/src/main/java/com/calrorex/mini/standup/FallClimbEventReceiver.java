package com.calrorex.mini.standup;

import android.support.annotation.Keep;

import com.calrorex.master.context.e;
import com.calrorex.master.event.b;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.d;

/**
 * Receives fall-climb events and hands the decoded FallClimbType to onFallClimb.
 */
@Keep
public abstract class FallClimbEventReceiver implements b {

    @Override
    public void onReceive(e masterContext, d message) {
        // If the payload is not a valid FallClimb message, the exception is printed and
        // onFallClimb is not called.
        try {
            RobotGestures.FallClimb eventData = ProtoParam.a(message.f(), RobotGestures.FallClimb.class).a();
            onFallClimb(eventData.getType());
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onFallClimb(RobotGestures.FallClimbType fallClimbType);
}
