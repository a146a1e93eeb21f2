package com.calrorex.stub.robot;

import android.os.SystemProperties;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.google.protobuf.Int32Value;

/**
 * Stand-in of the robot's "ir" service: the infrared distance sensor, powered on at start.
 * <ul>
 * <li>"/IrDetectDistance": the distance of the object in front (Int32Value); 503 while the sensor
 * is powered off.</li>
 * <li>"/adjustIr" (Int32Value 0 or 1): the sensor's mode; another value is refused with 400.</li>
 * <li>"/powerOn", "/powerOff": the power state is also kept in the system property "ir.mini.power"
 * ("1" or "0"), as the robot keeps it.</li>
 * </ul>
 */
public class IrService implements RobotService {

    private volatile boolean powered = true;
    private volatile int mode;
    private final int obstacle;

    /**
     * An object stands this far (in mm) in front of the robot.
     */
    public IrService(int obstacle) {
        this.obstacle = obstacle;
        SystemProperties.set("ir.mini.power", "1");
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/IrDetectDistance":
                if (powered) {
                    reply.success(ProtoParam.create(Int32Value.of(obstacle)));
                } else {
                    reply.failure(503, "The IR sensor is powered off.");
                }
                break;
            case "/adjustIr":
                try {
                    int cmd = ProtoParam.from(request.getParam(), Int32Value.class).get().getValue();
                    if (cmd != 0 && cmd != 1) {
                        reply.failure(400, "No IR mode " + cmd);
                        return;
                    }
                    mode = cmd;
                    reply.success(null);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    reply.failure(400, e.getMessage());
                }
                break;
            case "/powerOn":
            case "/powerOff":
                powered = "/powerOn".equals(request.getPath());
                SystemProperties.set("ir.mini.power", powered ? "1" : "0");
                reply.success(null);
                break;
            default:
                reply.noSuchPath();
        }
    }

    public int getMode() {
        return mode;
    }
}
