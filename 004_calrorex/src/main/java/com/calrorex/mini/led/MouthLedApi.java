/*
 * Public entry point for the mouth LED: a lazily created process-wide instance that forwards every
 * LedController call unchanged to a MouthLedController it owns. It adds no checks or state of its
 * own, so the fixed LED id and the results that are only logged come from MouthLedController.
 */
package com.calrorex.mini.led;

import android.support.annotation.Keep;

/**
 * 嘴巴灯接口，用于控制嘴巴灯的发光和呼吸效果
 */
@Keep
public class MouthLedApi implements LedController {
	private static final Object lock = new Object();
	private static volatile MouthLedApi mouthLedApi;

	/**
	 * Double-checked locking: the volatile field lets the unlocked first read see a fully built
	 * instance, and the second check under the lock stops two threads from each creating one.
	 */
	public static MouthLedApi get() {
		if (mouthLedApi == null) {
			synchronized (lock) {
				if (mouthLedApi == null) {
					mouthLedApi = new MouthLedApi();
				}
			}
		}
		return mouthLedApi;
	}

	private LedController ledController;

	private MouthLedApi() {
		ledController = new MouthLedController();
	}

	/**
	 * 打开嘴巴灯
	 */
	@Override
	public void turnOn() {
		ledController.turnOn();
	}

	/**
	 * 关闭嘴巴灯
	 */
	@Override
	public void turnOff() {
		ledController.turnOff();
	}

	/**
	 * 以固定亮度，固定颜色，点灯指定时间，设置后灯灭
	 * 
	 * @param color
	 *            颜色
	 * @param duration
	 *            持续时间
	 */
	@Override
	public void startNormalModel(int color, int duration) {
		ledController.startNormalModel(color, duration);
	}

	/**
	 * 以固定亮度，固定颜色，自定义呼吸速度，自定义灭灯时间。
	 * 
	 * @param color
	 *            颜色
	 * @param breathDuration
	 *            一次呼吸的时间
	 * @param duration
	 *            灭灯时间
	 */
	@Override
	public void startBreathModel(int color, int breathDuration, int duration) {
		ledController.startBreathModel(color, breathDuration, duration);
	}

	@Override
	public void startBreathModel(int color, int duration) {
		ledController.startBreathModel(color, duration);
	}

}
