package com.calrorex.stub.robot;

import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the robot's "led" service: LEDs 0 (head) to 4 (chest), each lit with a colour and an
 * effect or off.
 * <ul>
 * <li>"/setOn" (LedWrapper.Leds): lights each LED as given. A sticky request (the 001 LedApi)
 * first gets the lit LEDs as an update, then its final answer.</li>
 * <li>"/setOff" (LedWrapper.LedIds): turns the LEDs off.</li>
 * <li>"/getList": LedWrapper.LedInfos.</li>
 * </ul>
 * An LED id the robot does not have is refused with 404, a param of another type with 400.
 */
public class LedService implements RobotService {

    private static final int LED_COUNT = 5;

    private final Map<Integer, LedWrapper.Led> lit = new ConcurrentHashMap<>();

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        try {
            switch (request.getPath()) {
                case "/setOn":
                    LedWrapper.Leds leds = ProtoParam.from(request.getParam(), LedWrapper.Leds.class).get();
                    for (LedWrapper.Led led : leds.getLedsList()) {
                        if (!exists(led.getLId(), reply)) {
                            return;
                        }
                    }
                    for (LedWrapper.Led led : leds.getLedsList()) {
                        lit.put(led.getLId(), led);
                    }
                    if (request.getConfig().isSticky()) {
                        reply.stickily(ProtoParam.create(leds));
                    }
                    reply.success(null);
                    break;
                case "/setOff":
                    LedWrapper.LedIds ids = ProtoParam.from(request.getParam(), LedWrapper.LedIds.class).get();
                    for (int id : ids.getIdsList()) {
                        if (!exists(id, reply)) {
                            return;
                        }
                    }
                    for (int id : ids.getIdsList()) {
                        lit.remove(id);
                    }
                    reply.success(null);
                    break;
                case "/getList":
                    reply.success(ProtoParam.create(LedWrapper.LedInfos.getDefaultInstance()));
                    break;
                default:
                    reply.noSuchPath();
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            reply.failure(400, e.getMessage());
        }
    }

    private static boolean exists(int id, Reply reply) {
        if (id >= 0 && id < LED_COUNT) {
            return true;
        }
        reply.failure(404, "No LED " + id);
        return false;
    }

    /**
     * The LED as it was lit, or null when it is off.
     */
    public LedWrapper.Led getLit(int id) {
        return lit.get(id);
    }
}
