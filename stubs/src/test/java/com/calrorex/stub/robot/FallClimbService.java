package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.masterevent.protos.RobotGestures;

/**
 * Stand-in of the robot's fall-and-climb service ("fallclimb": "/getRobotGesture",
 * "/getrobot/fallstatus", the event "/fallclimb/status") and of its posture skill ("/standup",
 * "/sitdown", "/squatdown", asked through the app's skill client, "robot:" + package: register
 * it with {@link RobotMaster#addSkill} under that name too). Keeps the robot's fall state and the
 * posture it was last asked to take. The gesture enum names no gesture but its zero value, so the
 * robot's gesture is that one.
 */
public class FallClimbService implements RobotService {

    private volatile RobotGestures.FallClimbType fallClimb = RobotGestures.FallClimbType.FINISH_FALLCLIMB;
    private volatile String posture;

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/getRobotGesture":
                reply.success(ProtoParam.create(RobotGestures.Gesture.getDefaultInstance()));
                break;
            case "/getrobot/fallstatus":
                reply.success(ProtoParam.create(RobotGestures.FallClimb.newBuilder().setType(fallClimb).build()));
                break;
            case "/standup":
            case "/sitdown":
            case "/squatdown":
                posture = request.getPath().substring(1);
                reply.success(null);
                break;
            default:
                reply.failure(404, "No such path: " + request.getPath());
        }
    }

    /**
     * The robot's fall state changes; subscribers are told.
     */
    public void fallClimb(RobotGestures.FallClimbType type) {
        fallClimb = type;
        RobotMaster.get().pushEvent("/fallclimb/status", ProtoParam.create(RobotGestures.FallClimb.newBuilder().setType(type).build()), false);
    }

    /**
     * The posture last asked for ("standup", "sitdown", "squatdown"), or null.
     */
    public String getPosture() {
        return posture;
    }
}
