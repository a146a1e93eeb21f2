/*
 * Tests MouthLedApi against an led service added to RobotMaster, where the mouth is LED 2. The
 * test turns it on, runs the normal and breath modes, then turns it off, checking the color and
 * effect map after each call.
 */
package com.calrorex.lib.mouthledapi;

import android.graphics.Color;

import com.calrorex.commons.Priority;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.LedService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MouthLedApiTest {

    @Test
    public void mouthLedTurnsOnInItsModesThenOff() {
        LedService led = RobotMaster.get().addService("led", new LedService());
        Outcome<Void> on = new Outcome<>();
        MouthLedApi.get().turnOn(Priority.NORMAL, on);
        assertEquals("ok null", on.await());
        // turnOn sets LED 2 to white RGB with alpha 0.
        assertEquals(Color.argb(0, 255, 255, 255), led.getLit(2).getColor());

        Outcome<Void> normal = new Outcome<>();
        MouthLedApi.get().startNormalModel(Color.RED, 3000, Priority.NORMAL, normal);
        assertEquals("ok null", normal.await());
        assertEquals(Color.RED, led.getLit(2).getColor());
        // Normal mode sets the color and stores the duration as the effect string "3000".
        assertEquals("3000", led.getLit(2).getEffectOrThrow("duration"));

        Outcome<Void> breath = new Outcome<>();
        MouthLedApi.get().startBreathModel(Color.BLUE, 10000, Priority.NORMAL, breath);
        assertEquals("ok null", breath.await());
        Map<String, String> effect = new HashMap<>();
        effect.put("breathduration", "2000");
        effect.put("duration", "10000");
        // Breath mode with duration 10000 gives exactly two effects: duration 10000 and
        // breathduration 2000.
        assertEquals(effect, led.getLit(2).getEffectMap());

        Outcome<Void> off = new Outcome<>();
        MouthLedApi.get().turnOff(Priority.NORMAL, off);
        assertEquals("ok null", off.await());
        // After turnOff, LED 2 is no longer lit.
        assertNull(led.getLit(2));
    }
}
