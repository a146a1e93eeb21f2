package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.motion.protos.Motion;
import com.google.protobuf.BoolValue;

/**
 * Stand-in of the robot's "action" service: it answers about, and stops, the action that the
 * "motor" service ({@link MotorService}) plays.
 * <ul>
 * <li>"/isPlaying", "/unsafeAction" (BoolValue); "/getCurrentAction": an empty answer when nothing
 * plays, else the action;</li>
 * <li>"/stopAction" (stops anything: 10001), "/stopActionByName" (StopActionReq, by id or name:
 * 10010), "/stopParamActionByName" (StopParamActionReq, by key: 10010); empty answers.</li>
 * </ul>
 * The generations ask "/getCurrentAction" alike but read the answer differently (004 a
 * Motion.Action, 001 a Motion.ActionList), so the robot answers in the generation that its motor
 * service speaks ({@link MotorService#MotorService(boolean)}).
 */
public class ActionService implements RobotService {

    private final MotorService motors;

    public ActionService(MotorService motors) {
        this.motors = motors;
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        try {
            Motion.Action current = motors.current();
            switch (request.getPath()) {
                case "/isPlaying":
                    reply.success(ProtoParam.create(BoolValue.of(current != null)));
                    break;
                case "/unsafeAction":
                    reply.success(ProtoParam.create(BoolValue.of(current != null && current.getUnsafeAction())));
                    break;
                case "/getCurrentAction":
                    reply.success(current == null ? null : motors.speaks001
                            ? ProtoParam.create(Motion.ActionList.newBuilder().addAction(current).build())
                            : ProtoParam.create(current));
                    break;
                case "/stopAction":
                    motors.stop(null, false, false, MotorService.STOPPED);
                    reply.success(null);
                    break;
                case "/stopActionByName":
                    Motion.StopActionReq byName = ProtoParam.from(request.getParam(), Motion.StopActionReq.class).get();
                    motors.stop(byName.getAction(), byName.getCustomize(), false, MotorService.STOPPED_BY_NAME);
                    reply.success(null);
                    break;
                case "/stopParamActionByName":
                    Motion.StopParamActionReq byKey = ProtoParam.from(request.getParam(), Motion.StopParamActionReq.class).get();
                    motors.stop(byKey.getKey(), false, true, MotorService.STOPPED_BY_NAME);
                    reply.success(null);
                    break;
                default:
                    reply.noSuchPath();
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            reply.failure(400, e.getMessage());
        }
    }
}
