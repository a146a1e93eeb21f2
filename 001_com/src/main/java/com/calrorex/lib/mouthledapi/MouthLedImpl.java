/*
 * Turns mouth LED commands into LedApi requests. Each method builds a single Led message addressed
 * to the mouth id, optionally with a color and an effect map of string values. It then hands a
 * one-element list to LedApi setOn or setOff with the caller's priority and listener.
 */
package com.calrorex.lib.mouthledapi;

import android.graphics.Color;

import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;
import com.calrorex.led.LedApi;
import com.calrorex.led.protos.LedWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MouthLedImpl implements ILedController {


    private static final String TAG = "MouthLedImpl";

    /**
     * The shorter startBreathModel uses this as the breath-duration value, which the interface
     * docs give in milliseconds.
     */
    private static final int DEFAULT_DURATION = 2000;

    @Override
    public void turnOn(Priority priority, ResponseListener responseListener) {
        LedWrapper.Led led = LedWrapper.Led.newBuilder()
                .setLId(CmdOp.TYPE_MOUTH)
                .setColor(Color.argb(0, 255, 255, 255)).build();
        ArrayList<LedWrapper.Led> ledList = new ArrayList<>();
        ledList.add(led);
        LedApi.get().setOn(ledList, priority, responseListener);
    }

    @Override
    public void turnOff(Priority priority, ResponseListener responseListener) {
        List<Integer> ledIds = new ArrayList<>(1);
        ledIds.add(CmdOp.TYPE_MOUTH);
        LedApi.get().setOff(ledIds, priority, responseListener);
    }

    @Override
    public void startNormalModel(int color, int breathduration, Priority priority, ResponseListener responseListener) {
        Map<String, String> map = new HashMap<>();
        // This literal matches CmdOp.KEY_DURATION. The breathduration argument goes under the
        // duration key, and no breath-duration key is set.
        map.put("duration", String.valueOf(breathduration));
        LedWrapper.Led led = LedWrapper.Led.newBuilder()
                .setLId(CmdOp.TYPE_MOUTH)
                .putAllEffect(map)
                .setColor(color).build();
        ArrayList<LedWrapper.Led> ledList = new ArrayList<>();
        ledList.add(led);
        LedApi.get().setOn(ledList, priority, responseListener);
    }

    @Override
    public void startBreathModel(int color, int bduration, int breathduration, Priority priority, ResponseListener responseListener) {
        Map<String, String> map = new HashMap<>();
        // Note the mapping: bduration goes under the breath-duration key and breathduration goes
        // under duration.
        map.put(CmdOp.KEY_BREATH_DURATION, String.valueOf(bduration));
        map.put(CmdOp.KEY_DURATION, String.valueOf(breathduration));
        LedWrapper.Led led = LedWrapper.Led.newBuilder()
                .setLId(CmdOp.TYPE_MOUTH)
                .putAllEffect(map)
                .setColor(color).build();
        ArrayList<LedWrapper.Led> ledList = new ArrayList<>();
        ledList.add(led);
        LedApi.get().setOn(ledList, priority, responseListener);
    }

    @Override
    public void startBreathModel(int color, int breathduration, Priority priority, ResponseListener responseListener) {
        // Fills the breath-duration key with the default. For example, startBreathModel(c, 500, p,
        // l) sends the effect {"breathduration": "2000", "duration": "500"}.
        startBreathModel(color, DEFAULT_DURATION, breathduration, priority, responseListener);
    }

}
