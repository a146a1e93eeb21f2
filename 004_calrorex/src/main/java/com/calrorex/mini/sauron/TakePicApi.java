/*
 * Sends two camera commands through the shared SkillClient with no parameters: one takes a picture
 * at once, the other takes one with face detection. Each reports success with a null value, since
 * nothing in the reply is read. Transport failures are passed through with the CallException code
 * and message. One instance is shared through get().
 */
package com.calrorex.mini.sauron;

import android.support.annotation.Keep;

import com.calrorex.commons.ResponseListener;
import com.calrorex.log.ULog;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

@Keep
public class TakePicApi {
    public static final String TAG = "TakePicApi";

    /**
     * Obtained once from SkillClientHolder in the private constructor.
     */
    private final SkillClient aSkillsProxy;

    public static TakePicApi get() {
        return SingletonHolder.instance;
    }

    private TakePicApi() {
        aSkillsProxy = SkillClientHolder.getSkillClient();
    }


    /**
     * take a picture immediately
     *
     * @param listener
     */
    public void takePicImmediately(final ResponseListener<Void> listener) {
        ULog.debug("start take_picture_Immediately");
        // No param is sent and the response body is ignored, so success only means the call
        // returned without a CallException.
        aSkillsProxy.call("/api/camera/take_picture_Immediately", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("/camera/take_picture_Immediately success ！！！");
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("/camera/take_picture_Immediately fail ！！！");
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * take a picture with face detection
     *
     * @param listener
     */
    public void takePicWithFaceDetect(final ResponseListener<Void> listener) {
        ULog.debug("start take pic");
        // Same reply handling as takePicImmediately; only the request path differs.
        aSkillsProxy.call("/api/camera/take_a_picture", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("/camera/take_a_picture success ！！！");
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("/camera/take_a_picture fail ！！！");
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Holder idiom: the JVM creates the instance once, when get() first loads this class.
     */
    private static final class SingletonHolder {

        static TakePicApi instance = new TakePicApi();
    }

}
