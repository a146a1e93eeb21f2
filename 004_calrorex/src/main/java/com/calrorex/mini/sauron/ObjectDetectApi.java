/*
 * Sends an object-detection request for one ObjectType category to /api/object/detect through the
 * shared SkillClient and returns the strings found in the reply. objectDetect builds a Bundle
 * param from the enum name and the timeout. Its callback unpacks the "result" string list from the
 * reply Bundle. A single instance, created on the first get(), holds the client.
 */
package com.calrorex.mini.sauron;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.calrorex.commons.ResponseListener;
import com.calrorex.log.ULog;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ObjectDetectApi {
    public static final String TAG = "ObjectDetectApi";

    /**
     * Fetched once from SkillClientHolder in the private constructor.
     */
    private final SkillClient aSkillsProxy;

    public static ObjectDetectApi get() {
        return SingletonHolder.instance;
    }

    private ObjectDetectApi() {
        aSkillsProxy = SkillClientHolder.getSkillClient();
    }

    /**
     * @param type     type of object to detect.it can be ALL[all object],FRUIT,FLOWER and so on.
     * @param timeout  detection timeout
     * @param listener receives the result; may be null
     */
    public void objectDetect(final ObjectType type, long timeout, final ResponseListener<List<String>> listener) {
        // type must be non-null, because its name() is read here for logging before any request is
        // made.
        ULog.debug("call objectDetect type=" + type.name() + ", timeout= " + timeout);
        // The enum's name, for example "FRUIT", is sent, not its numeric typeId.
        Param param = new BundleBuilder()
                .putString("type", type.name())
                .putLong("timeout", timeout)
                .build();
        aSkillsProxy.call("/api/object/detect", param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    try {
                        ULog.debug("call objectDetect success ");
                        ParcelableParam<Bundle> parcelableParam = ParcelableParam.from(response.getParam(), Bundle.class);
                        // A reply Bundle without "result" gives null, which is still delivered as
                        // success. A param that cannot be read as a Bundle gives code 500 with the
                        // exception's message.
                        ArrayList<String> result = parcelableParam.getValue().getStringArrayList("result");
                        listener.onResponseSuccess(result);
                    } catch (ParcelableParam.InvalidParcelableParamException e) {
                        ULog.debug("call objectDetect onFailure");
                        listener.onFailure(500, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("call /api/object/detect onFailure " + e.getCode()+", "+e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * The JVM creates this instance once, when get() first loads the holder class.
     */
    private static final class SingletonHolder {
        static ObjectDetectApi instance = new ObjectDetectApi();
    }
}
