package com.calrorex.lib.mouthledapi;

import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;

/**
 * Mouth LED operations. Each one takes a priority used to arbitrate the LED and a listener for the
 * outcome. In MouthLedImpl, bduration is sent as the "breathduration" effect and breathduration as
 * "duration".
 */
public interface ILedController {

    /**
     * 灯光常亮
     *
     * @param priority
     * @param responseListener
     */
    void turnOn(Priority priority,ResponseListener responseListener);


    /**
     * 灯光常灭
     *
     * @param priority
     * @param responseListener
     */
    void turnOff(Priority priority,ResponseListener responseListener);


    /**
     * 常规模式，带有度效果
     *
     * @param color
     * @param breathduration
     * @param priority
     * @param responseListener
     */
    void startNormalModel(int color, int breathduration,Priority priority,ResponseListener responseListener);


    /**
     * 呼吸灯 带有度和效果 周期 以及 时间
     *
     * @param color
     * @param bduration
     * @param breathduration
     * @param priority
     * @param responseListener
     */
    void startBreathModel(int color, int bduration, int breathduration,Priority priority,ResponseListener responseListener);


    /**
     * 默认呼吸灯周期 2000ms
     *
     * @param color
     * @param breathduration
     * @param priority
     * @param responseListener
     */
    void startBreathModel(int color, int breathduration,Priority priority,ResponseListener responseListener);

}
