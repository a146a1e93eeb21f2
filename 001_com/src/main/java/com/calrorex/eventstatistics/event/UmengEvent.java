/*
 * Sends statistics events to a reporter service: each onEvent overload builds a map of header
 * fields from the Configuration, optionally adds a bag of extra string pairs, and publish
 * serialises the map to JSON with Gson. The JSON bytes are wrapped by convert as a "GsonParam"
 * parcel parameter and sent asynchronously to the "/umeng/report" path, and each successful
 * response is logged and posted on the default EventBus for any subscriber. getUmengConfiguration
 * supplies the Configuration this class expects.
 */
package com.calrorex.eventstatistics.event;

import android.util.Log;

import com.google.gson.Gson;
import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.config.Platform;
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

class UmengEvent extends AbstractBusiness implements IUmengEvent {

    private String TAG = "Report";
    private final EventBus eventBus;

    public UmengEvent(Configuration configuration) {
        super(configuration);
        eventBus = EventBus.getDefault();
    }

    /**
     * A new Gson and a new service proxy are created on every publish; the failure callback is
     * empty, so a lost report is neither logged nor posted.
     */
    private void publish(Map map) {
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AbstractParam abstractParam = convert("GsonParam", param.getBytes());
        ServiceProxy serviceProxy = Master.get().getGlobalContext().createServiceProxy("com.calrorex.mini.reporter", "com.calrorex.mini.remote.service.ReporterService");
        serviceProxy.call("/umeng/report", abstractParam, new ResponseCallback() {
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
     * Level is stored as a string while duration stays an int, so in the JSON a duration of 30
     * becomes "duration":30 but a level of 2 becomes "level":"2".
     */
    private Map getHeadMap(String eventName, String eventValue, int duration) {
        Map map = new HashMap();
        map.put("eventName", eventName);
        map.put("level", getConfiguration().level() + "");
        map.put("packageName", getConfiguration().packageName());
        map.put("platform", getConfiguration().platform().value());
        map.put("duration", duration);
        map.put("eventValue", eventValue);
        return map;
    }

    /**
     * Stores the bag under the key "bag", so it appears as a nested object such as {"k":"v"}
     * inside the report JSON.
     */
    private void packBag(HashMap<String, String> bag, Map map) {
        map.put("bag", bag);
    }

    @Override
    public void onEvent(String eventName) {
        // The name-only overload sends an empty eventValue and a duration of 0.
        Map map = getHeadMap(eventName, "", 0);
        publish(map);
    }

    @Override
    public void onEvent(String eventName, String eventValue) {
        Map map = getHeadMap(eventName, eventValue, 0);
        publish(map);
    }

    @Override
    public void onEvent(String eventName, HashMap<String, String> bag) {
        Map map = getHeadMap(eventName, "", 0);
        packBag(bag, map);
        publish(map);
    }

    @Override
    public void onEvent(String eventName, HashMap<String, String> bag, int duration) {
        Map map = getHeadMap(eventName, "", duration);
        packBag(bag, map);
        publish(map);
    }

    @Override
    public AbstractParam convert(String paramType, byte[] param) {
        ParcelParamWrap parcelParamWrap = new ParcelParamWrap(paramType, param);
        AbstractParam abstractParam = parcelParamWrap.unwrap();
        return abstractParam;
    }

    @Override
    public String toString() {
        return getConfiguration().toString();
    }

    /**
     * A null configuration falls back to Configuration.DEFAULT_UMENG; the result is passed to
     * verify and must name the UMENG platform, otherwise IllegalArgumentException is thrown.
     */
    public static Configuration getUmengConfiguration(Configuration configuration) {
        if (configuration == null) {
            configuration = Configuration.DEFAULT_UMENG;
        }
        configuration.verify(configuration);
        if (configuration.platform() != Platform.UMENG) {
            throw new IllegalArgumentException("Configuration Platform !=" + Platform.UMENG.value());
        }
        return configuration;
    }


}
