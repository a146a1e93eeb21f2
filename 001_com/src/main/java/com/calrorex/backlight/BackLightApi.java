/*
 * Singleton client for the system "BackLight" service over the Master bus; the instance holds a
 * service proxy configured so that synchronous calls on the main thread raise no warning. Power
 * and brightness commands are sent as calls on paths of that proxy, while the getters first read
 * system properties and fall back to a blocking call only when the property is empty. Call
 * failures are logged or turned into default values rather than passed to the caller.
 */
package com.calrorex.backlight;

import android.annotation.SuppressLint;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.util.Log;

import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.sys.SystemProperties;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

@Keep
public class BackLightApi {
    private static final String TAG = "Motion";

    private final ServiceProxy BackLight;

    private BackLightApi() {
        Master bus = Master.get();
        BackLight = bus.getGlobalContext().createSystemServiceProxy("BackLight");

        CallConfiguration configuration =
                new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).build();
        BackLight.setConfiguration(configuration);
    }

    public static BackLightApi get() {
        return Holder._api;
    }

    /**
     * Holder class idiom: the JVM initialises _api when get first touches Holder, so construction
     * is lazy and happens once without explicit locking.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        private static BackLightApi _api = new BackLightApi();
    }

    public void powerOn() {
        try {
            BackLight.call("/powerOn");
        } catch (CallException e) {
            Log.e(TAG, "BackLightApi.powerOn() ERROR: " + e.getMessage());
        }
    }

    public void powerOff() {
        try {
            BackLight.call("/powerOff");
        } catch (CallException e) {
            Log.e(TAG, "BackLightApi.powerOff() ERROR: " + e.getMessage());
        }
    }

    /**
     * Values outside 0 to 16 throw before any call is made; inside that range the request is sent
     * asynchronously with an Int32Value payload and only failures are logged.
     */
    public void setBrightness(@IntRange(from=0, to=16) int brightness) {
        if (brightness < 0 || brightness > 16) {
            throw new IllegalArgumentException("brightness in range of [0, 16]");
        }

        BackLight.call("/setBrightness", ProtoParam.create(
                Int32Value.newBuilder().setValue(brightness).build()),
                        new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
            }

            @Override
            public void onFailure(Request request, CallException e) {
                Log.e(TAG, "BackLightApi.setBrightness(): " + e.getMessage());
            }
        });
    }

    /**
     * Reads the system property first. Only an empty value leads to a blocking service call;
     * -1 when that call fails.
     */
    public int getBrightness() {
        String brightness = SystemProperties.getBacklightBrightness();
        if ("".equals(brightness)) {
            try {
                Response response = BackLight.call("/getBrightness");

                return ((Int32Value) ProtoParam.from(response.getParam(), Int32Value.class).getProtoMessage())
                        .getValue();
            } catch (CallException | ProtoParam.InvalidProtoParamException e) {
                e.printStackTrace();
                return -1;
            }
        }
        // A non-empty property is parsed with Integer.valueOf, so it must hold a decimal integer
        // such as 12.
        return Integer.valueOf(brightness);
    }

    public boolean isPowerOn() {
        String power = SystemProperties.getBacklightPower();
        if ("".equals(power)) {
            try {
                Response response = BackLight.call("/isPowerOn");

                return ((BoolValue) ProtoParam.from(response.getParam(), BoolValue.class).getProtoMessage())
                        .getValue();
            } catch (CallException | ProtoParam.InvalidProtoParamException e) {
                Log.e(TAG, "BackLight.isPowerOn() ERROR: " + e.getMessage());
                return false;
            }
        }
        // Only the exact property value "1" means powered on; "0" or any other non-empty string
        // gives false without contacting the service, and a failed fallback call also gives false.
        return "1".equals(power);
    }
}
