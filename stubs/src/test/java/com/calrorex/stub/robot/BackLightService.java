package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;

/**
 * Stand-in of the robot's "BackLight" service: the eye screens' backlight, off at start, with a
 * brightness from 0 to 16.
 * <ul>
 * <li>"/powerOn", "/powerOff"; "/isPowerOn" → BoolValue.</li>
 * <li>"/setBrightness" (Int32Value; outside 0..16 refused with 400); "/getBrightness" →
 * Int32Value.</li>
 * </ul>
 */
public class BackLightService implements RobotService {

    private volatile boolean powered;
    private volatile int brightness;

    public BackLightService(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/powerOn":
            case "/powerOff":
                powered = "/powerOn".equals(request.getPath());
                reply.success(null);
                break;
            case "/isPowerOn":
                reply.success(ProtoParam.create(BoolValue.of(powered)));
                break;
            case "/setBrightness":
                try {
                    int value = ProtoParam.from(request.getParam(), Int32Value.class).get().getValue();
                    if (value < 0 || value > 16) {
                        reply.failure(400, "Brightness " + value + " is not in [0, 16].");
                        return;
                    }
                    brightness = value;
                    reply.success(null);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    reply.failure(400, e.getMessage());
                }
                break;
            case "/getBrightness":
                reply.success(ProtoParam.create(Int32Value.of(brightness)));
                break;
            default:
                reply.noSuchPath();
        }
    }

    public int getBrightness() {
        return brightness;
    }
}
