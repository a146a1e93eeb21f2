package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.masterevent.protos.RobotGestures;

/**
 * Stand-in of the robot's fall-and-climb service ("fallclimb": "/getRobotGesture",
 * "/getrobot/fallstatus", "/start/fallclimb/service" and "/stop/fallclimb/service" (fall
 * detection, on from boot), "/start/get/gestures" and "/stop/get/gestures" (gesture reports),
 * "/reset/isnot/head"; the events "/fallclimb/status" and "/get/gestures") and of its posture skill
 * ("/standup", "/sitdown", "/squatdown", asked through the app's skill client, "robot:" + package:
 * register it with {@link RobotMaster#addSkill} under that name too). Keeps the robot's fall state,
 * the posture it was last asked to take, whether it detects falls and reports gestures, and its
 * "not on its head" flag. The gesture enum names no gesture but its zero value, so the robot's
 * gesture is that one.
 */
public class FallClimbService implements RobotService {

    private volatile RobotGestures.FallClimbType fallClimb = RobotGestures.FallClimbType.FINISH_FALLCLIMB;
    private volatile String posture;
    private volatile boolean detectingFalls = true;
    private volatile boolean reportingGestures;
    private volatile boolean notHead;

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/getRobotGesture":
                reply.success(ProtoParam.create(RobotGestures.Gesture.getDefaultInstance()));
                break;
            case "/getrobot/fallstatus":
                reply.success(ProtoParam.create(RobotGestures.FallClimb.newBuilder().setType(fallClimb).build()));
                break;
            case "/start/fallclimb/service":
            case "/stop/fallclimb/service":
                detectingFalls = request.getPath().startsWith("/start");
                reply.success(null);
                break;
            case "/start/get/gestures":
            case "/stop/get/gestures":
                reportingGestures = request.getPath().startsWith("/start");
                reply.success(null);
                break;
            case "/reset/isnot/head":
                notHead = false;
                reply.success(null);
                break;
            case "/standup":
            case "/sitdown":
            case "/squatdown":
                posture = request.getPath().substring(1);
                reply.success(null);
                break;
            default:
                reply.noSuchPath();
        }
    }

    /**
     * The robot's fall state changes; subscribers are told while it detects falls.
     */
    public void fallClimb(RobotGestures.FallClimbType type) {
        fallClimb = type;
        if (detectingFalls) {
            RobotMaster.get().pushEvent("/fallclimb/status", ProtoParam.create(RobotGestures.FallClimb.newBuilder().setType(type).build()), false);
        }
    }

    /**
     * The robot's gesture changes; subscribers are told while it reports gestures.
     */
    public void gestureChanged() {
        if (reportingGestures) {
            RobotMaster.get().pushEvent("/get/gestures", ProtoParam.create(RobotGestures.GestureChange.getDefaultInstance()), false);
        }
    }

    /**
     * The posture last asked for ("standup", "sitdown", "squatdown"), or null.
     */
    public String getPosture() {
        return posture;
    }

    /**
     * The robot finds itself not on its head (until "/reset/isnot/head").
     */
    public void setNotHead() {
        notHead = true;
    }

    public boolean isNotHead() {
        return notHead;
    }
}
