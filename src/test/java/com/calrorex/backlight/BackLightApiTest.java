/*
 * Tests BackLightApi against a BackLight service added to RobotMaster. It covers switching power,
 * setting brightness and reading it back, reading values from system properties, and the replies
 * when no service is running.
 */
package com.calrorex.backlight;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.BackLightService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class BackLightApiTest {

    @Test
    public void backlightIsPoweredAndDimmed() {
        BackLightService backLight = RobotMaster.get().addService("BackLight", new BackLightService(8));
        // Power reads as off before powerOn is called.
        assertFalse(BackLightApi.get().isPowerOn());
        BackLightApi.get().powerOn();
        assertTrue(BackLightApi.get().isPowerOn());

        BackLightApi.get().setBrightness(12);
        // The new brightness reaches the service asynchronously, so the test polls until the
        // service shows 12 before reading it through the API.
        Await.until(() -> backLight.getBrightness() == 12);
        assertEquals(12, BackLightApi.get().getBrightness());
        BackLightApi.get().powerOff();
        assertFalse(BackLightApi.get().isPowerOn());
    }

    @Test
    public void settingsAreReadFirst() {
        RobotMaster.get().addService("BackLight", new BackLightService(8));
        // Even with a service running, the API returns brightness 5 and power on from these
        // properties.
        android.os.SystemProperties.set("backlight.mini.brightness", "5");
        android.os.SystemProperties.set("backlight.mini.power", "1");
        assertEquals(5, BackLightApi.get().getBrightness());
        assertTrue(BackLightApi.get().isPowerOn());
    }

    @Test
    public void anErrorReplyGivesNoBrightness() {
        // No "BackLight" service runs: the master answers 404.
        assertEquals(-1, BackLightApi.get().getBrightness());
        assertFalse(BackLightApi.get().isPowerOn());
    }
}
