/*
 * Umeng reporter that sends events to a remote service rather than recording them in-process. Each
 * onEvent builds a map from the configuration and the event data, serialises it to JSON with Gson,
 * and wraps the bytes as a "GsonParam" AbstractParam. It then calls the reporter service at the
 * Umeng report path, and each response is posted to the default EventBus. The class is
 * package-private, so code outside the package gets it through EventFactory.
 */
package com.calrorex.eventstatistics.event;

import android.util.Log;

import com.google.gson.Gson;
import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.config.Platform;
import com.calrorex.eventstatistics.constant.Constants;
import com.calrorex.eventstatistics.event.interf.IUmengEvent;
import com.calrorex.master.Master;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.AbstractParam;
import com.calrorex.master.transport.message.parcel.ParcelParamWrap;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @FileName:
 * UmengEvent.java
 * @Description: Umeng 服务的上报
 */
class UmengEvent extends AbstractBusiness implements IUmengEvent {

    private String TAG = "Report";
    private final EventBus eventBus;

    public UmengEvent(Configuration configuration) {
        super(configuration);
        // EventBus.getDefault returns the process-wide bus, so subscribers registered elsewhere
        // receive the responses posted in publish.
        eventBus = EventBus.getDefault();
    }

    private void publish(Map map) {

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String gsons = new Gson().toJson(map);

        AbstractParam abstractParamData = convert("GsonParam", gsons.getBytes());
        // A new proxy to the reporter service is created for every event, and the result comes
        // back through the callback passed to call.
        ServiceProxy serviceProxy = Master.get().getGlobalContext().createServiceProxy(Constants.ReportServicePackageName, Constants.ReportServiceName);
        serviceProxy.call(Constants.UMENG_DATA_PATH, abstractParamData,
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.e(TAG, "response :" + request.getPath() + response.getWhen());
                        eventBus.post(response);
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                    }
                });

    }

    /**
     * @function: 头部包装Map对象
     */
    private Map getHeadMap(String eventName, String eventValue, int duration) {
        // Example: with package "com.a", level 3 and onEvent("click"), the map holds eventName
        // "click", level "3", packageName "com.a", platform "UMENG", duration 0 and eventValue "".
        // The level is sent as a string and the duration as a number.
        Map headMap = new HashMap<>();
        headMap.put(Constants.EVENT_NAME, eventName);
        headMap.put(Constants.LEVEL, getConfiguration().level() + "");
        headMap.put(Constants.PACKAGE_NAME, getConfiguration().packageName());
        headMap.put(Constants.PLATFORM, getConfiguration().platform().value());
        headMap.put(Constants.DURATION, duration);
        headMap.put(Constants.EVENT_VALUE, eventValue);
        return headMap;
    }


    private void packBag(HashMap<String, String> bag, Map map) {
        // The bag is nested as one value under "bag" rather than merged into the head keys, so its
        // keys cannot overwrite them.
        map.put(Constants.BAG, bag);
    }


    @Override
    public void onEvent(String event) {
        // 封装Map
        Map map = getHeadMap(event, "", 0);
        // 上传数据
        publish(map);
    }

    @Override
    public void onEvent(String event, String eventValue) {
        Map map = getHeadMap(event, eventValue, 0);
        publish(map);
    }

    @Override
    public void onEvent(String event, HashMap<String, String> bag) {
        Map map = getHeadMap(event, "", 0);
        packBag(bag, map);
        publish(map);
    }

    @Override
    public void onEvent(String event, HashMap<String, String> bag, int duration) {
        Map map = getHeadMap(event, "", duration);
        packBag(bag, map);
        publish(map);
    }

    @Override
    public AbstractParam convert(String paramType, byte[] result) {
        // Returns what unwrap yields from the type name and the JSON bytes; publish passes this
        // object to the service call.
        ParcelParamWrap parcelParamWrap = new ParcelParamWrap(paramType, result);
        return parcelParamWrap.unwrap();
    }

    @Override
    public String toString() {
        return super.getConfiguration().toString();
    }

    /**
     * @function: Umeng Event 的效验工作
     */
    public static Configuration getUmengConfiguration(Configuration configuration) {

        // A null argument falls back to DEFAULT_UMENG. verify then rejects a missing platform or
        // package name, and the platform must be UMENG or an IllegalArgumentException is thrown.
        configuration = configuration == null ? Configuration.DEFAULT_UMENG : configuration;
        configuration.verify(configuration);

        // 验证当前的平台是否为自己的
        if (configuration.platform() != Platform.UMENG) {
            throw new IllegalArgumentException("Configuration Platform !=" + Platform.UMENG.value());
        }

        return configuration;

    }


}
