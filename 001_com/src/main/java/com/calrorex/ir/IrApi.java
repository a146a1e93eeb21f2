/*
 * Wraps the "ir" system service as blocking calls with plain results. Each remote method sends one
 * call to a path and maps success, call failure and reply-parse failure to a boolean or an int,
 * logging instead of throwing. Power state comes from a system property, not from the service. One
 * shared instance is reached through get().
 */
package com.calrorex.ir;

import android.support.annotation.IntRange;
import android.util.Log;

import com.google.protobuf.Int32Value;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Response;

import java.lang.reflect.Method;

public final class IrApi {

    private static final String TAG = "Motion";

    private final ServiceProxy ir;

    private IrApi() {
        Master master = Master.get();
        ir = master.getGlobalContext().createSystemServiceProxy("ir");
        // Every method blocks on ir.call, so the framework's warning for synchronous calls on the
        // main thread is switched off.
        CallConfiguration configuration = new CallConfiguration.Builder().
                suppressSyncCallOnMainThreadWarning(true).build();
        ir.setConfiguration(configuration);
    }

    public static IrApi get() {
        return IrApi.Holder._api;
    }

    public boolean adjust(@IntRange(from = 0, to = 1) int cmd) {
        try {
            // True only when the reply's param is empty; any payload or a CallException yields
            // false.
            Response adjust = ir.call("/adjustIr", ProtoParam.create(Int32Value.newBuilder().setValue(cmd).build()));
            return adjust.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "adjust() ERROR: " + e.getMessage());
            return false;
        }
    }


    public int distance() {
        try {
            Response response = ir.call("/IrDetectDistance");
            ProtoParam<Int32Value> protoParam = ProtoParam.from(response.getParam(), Int32Value.class);
            return protoParam.getProtoMessage().getValue();
        } catch (CallException e) {
            // A failed call returns its sub-code, with 0 replaced by -5 so a failed call never
            // returns 0. An unparsable reply returns -4 below.
            return e.getSubCode() == 0 ? -5 : e.getSubCode();
        } catch (ProtoParam.InvalidProtoParamException e) {
            Log.e(TAG, "distance() ERROR: " + e.getMessage());
            return -4;
        }
    }

    public boolean powerOn() {
        try {
            Response response = ir.call("/powerOn");
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "powerOn() ERROR: " + e.getMessage());
            return false;
        }
    }

    public boolean powerOff() {
        try {
            Response response = ir.call("/powerOff");
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "powerOff() ERROR: " + e.getMessage());
            return false;
        }
    }

    public boolean isPowerOn() {
        String power = getIrPower();
        // Only the exact string "1" counts as on; any other value, including the default returned
        // on failure, reads as off.
        return "1".equals(power);
    }

    private static String getIrPower() {
		String value = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// Reads the property through the hidden SystemProperties.get(key, default) by
			// reflection. Any failure is printed and the initial value is returned.
			value = (String) (get.invoke(c, "ir.mini.power", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}

    // Lazily created singleton holder
    private static final class Holder {
        private static IrApi _api = new IrApi();
    }
}
