/*
 * Singleton front for the "ir" service: getDistance makes a blocking "/IrDetectDistance" call and
 * unpacks an Int32Value from the reply.
 */
package com.calrorex.mini.sensor;

import com.google.protobuf.Int32Value;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Response;

public final class IrSensor {
    private final CompetingItemSource service;

    private IrSensor() {
        service = Master.getInstance().getClient().getService("ir");

        // Retry on failure is set once, when the single instance is built.
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .build();
        service.setConfiguration(configuration);
    }

    public static IrSensor getInstance() {
        return IrSensorHolder.instance;
    }

    public int getDistance() {
        try {
            Response response = service.call("/IrDetectDistance");
            Int32Value obj = ProtoParam.from(response.getParam(), Int32Value.class).getValue();
            return obj.getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        // -1 is returned when the call fails or the reply is not an Int32Value.
        return -1;
    }

    /**
     * The JVM initialises this holder, and so the instance, once on the first getInstance call.
     */
    private static final class IrSensorHolder {
        private static IrSensor instance = new IrSensor();
    }
}
