/*
 * Contract shared by the LED controllers: switch on, switch off, and timed normal or breathing
 * modes that take a color and durations.
 */
package com.calrorex.mini.led;

public interface LedController {
/**
 * 打开led灯。
 */
public void turnOn();

/**
 * 关闭led灯。
 */
public void turnOff();

/**
 * 普通模式
 */
public void startNormalModel(int color, int duration);

/**
 * 呼吸模式
 */
public void startBreathModel(int color, int breathDuration, int duration);

/**
 * 呼吸模式
 */
public void startBreathModel(int color, int duration);

}
