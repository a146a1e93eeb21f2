/*
 * Response callback for StandupApi.getRobotGestureAsync that decodes each reply as a Gesture
 * protobuf message and passes its type to the subclass's getRobotGesture. Subclasses supply
 * getRobotGesture for the decoded type and handle errors through onFailure, which this class calls
 * but does not define.
 */
package com.calrorex.mini.standup;

import android.support.annotation.Keep;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

@Keep
public abstract class GetRobotGestureCallback implements ResponseCallback {

    @Override
    public void onResponse(Request request, Response response) {
        // If the reply is not a valid Gesture message, the exception is printed and reaches
        // onFailure with code 500, not getRobotGesture.
        try {
            RobotGestures.Gesture gesture = ProtoParam.from(response.getParam(), RobotGestures.Gesture.class).getProtoMessage();
            getRobotGesture(gesture.getType());
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
            onFailure(request, new CallException(500, e.getMessage(), e));
        }
    }

    protected abstract void getRobotGesture(RobotGestures.GestureType gestureType);
}
