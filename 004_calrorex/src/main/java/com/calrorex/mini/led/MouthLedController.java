/*
 * Drives a single LED with id 2 by building LedWrapper messages and passing them to the shared
 * LedServiceClient. Turning on and both modes go through turnOnLeds with a one-element list and
 * differ only in color and in the string effect map. Turning off goes through turnOffLeds. Results
 * are only written to the debug log, so callers get no feedback on success or failure.
 */
package com.calrorex.mini.led;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.calrorex.commons.ResponseListener;
import com.calrorex.led.protos.LedWrapper;
import com.calrorex.log.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MouthLedController implements LedController {

	/**
	 * Breath period used by the two-argument startBreathModel.
	 */
	private static final int DEFAULT_BREATH_DURATION = 2000;
	private static final String LOG_TAG = "MouthLedImpl";

	/**
	 * 打开嘴巴灯。
	 */
	@Override
	public void turnOn() {
		// Color.argb(0, 255, 255, 255) packs alpha 0 with full red, green and blue; unlike the
		// timed modes, no effect map is set.
		LedWrapper.Led led = LedWrapper.Led.newBuilder().setLId(2)
				.setColor(Color.argb(0, 255, 255, 255)).build();
		List<LedWrapper.Led> leds = new ArrayList<>();
		leds.add(led);
		LedServiceClient.getInstance().turnOnLeds(leds, new ResponseListener<Void>() {
			@Override
			public void onResponseSuccess(Void s) {
				ULog.debug("onResponseSuccess");
			}

			@Override
			public void onFailure(int i, @Nullable String s) {
				ULog.debug("onFailure -- s: " + s);
			}
		});
	}

	/**
	 * 关闭嘴巴灯。
	 */
	@Override
	public void turnOff() {
		List<Integer> ids = new ArrayList<>(1);
		ids.add(2);
		LedServiceClient.getInstance().turnOffLeds(ids, new ResponseListener<Void>() {
			@Override
			public void onResponseSuccess(Void s) {
				ULog.debug("onResponseSuccess");
			}

			@Override
			public void onFailure(int i, @Nullable String s) {
				ULog.debug("onFailure -- s: " + s);
			}
		});
	}

	/**
	 * 以固定亮度，固定颜色，点灯指定时间，设置后灯灭
	 *
	 * @param duration
	 *            持续时间
	 */
	@Override
	public void startNormalModel(int color, int duration) {
		// The duration goes to the service as a decimal string under the "duration" key; for
		// example, a duration of 3000 becomes {"duration": "3000"}.
		Map<String, String> effect = new HashMap<>();
		effect.put("duration", String.valueOf(duration));
		LedWrapper.Led led = LedWrapper.Led.newBuilder().setLId(2).putAllEffect(effect)
				.setColor(color).build();

		List<LedWrapper.Led> leds = new ArrayList<>();
		leds.add(led);
		LedServiceClient.getInstance().turnOnLeds(leds, new ResponseListener<Void>() {
			@Override
			public void onResponseSuccess(Void s) {
				ULog.debug("onResponseSuccess");
			}

			@Override
			public void onFailure(int i, @Nullable String s) {
				ULog.debug("onFailure -- s: " + s);
			}
		});
	}

	/**
	 * 以固定亮度，固定颜色，自定义呼吸速度，自定义灭灯时间。
	 */
	@Override
	public void startBreathModel(int color, int breathDuration, int duration) {

		// Both timings are sent as strings, for example (color, 1500, 6000) gives
		// {"breathduration": "1500", "duration": "6000"}; no ranges are checked here.
		Map<String, String> effect = new HashMap<>();
		effect.put("breathduration", String.valueOf(breathDuration));
		effect.put("duration", String.valueOf(duration));
		LedWrapper.Led led = LedWrapper.Led.newBuilder().setLId(2).putAllEffect(effect)
				.setColor(color).build();

		List<LedWrapper.Led> leds = new ArrayList<>();
		leds.add(led);

		LedServiceClient.getInstance().turnOnLeds(leds, new ResponseListener<Void>() {
			@Override
			public void onResponseSuccess(Void s) {
				ULog.debug("onResponseSuccess");
			}

			@Override
			public void onFailure(int i, @Nullable String s) {
				ULog.debug("onFailure -- s: " + s);
			}
		});
	}

	@Override
	public void startBreathModel(int color, int duration) {
		// Fills in the default period: startBreathModel(c, 5000) sends breathduration "2000" and
		// duration "5000".
		startBreathModel(color, DEFAULT_BREATH_DURATION, duration);
	}

}
