/*
 * Checks the SystemProperties getters. Unset properties give an empty string or the default passed
 * in, and values set through android.os.SystemProperties under the class's keys are read back.
 */
package com.calrorex.sys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertiesTest {

    @Test
    public void unsetPropertiesGiveTheDefaultAndSetOnesTheirValue() {
        // Getters without a default parameter return an empty string when the property is unset.
        assertEquals("", SystemProperties.getMcuPower());
        assertEquals("", SystemProperties.getBacklightBrightness());
        assertEquals("", SystemProperties.getBacklightPower());
        assertEquals("none", SystemProperties.getRobotId("none"));

        // Setting these two keys changes only these two readings.
        android.os.SystemProperties.set(SystemProperties.KEY_ROBOT_ID, "robot-7");
        android.os.SystemProperties.set(SystemProperties.KEY_BACKLIGHT_BRIGHTNESS, "12");
        assertEquals("robot-7", SystemProperties.getRobotId("none"));
        assertEquals("12", SystemProperties.getBacklightBrightness());
    }
}
