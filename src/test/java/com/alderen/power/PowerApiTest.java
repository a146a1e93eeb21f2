/*
 * Checks that PowerApi reads and writes the node files whose paths Utils holds in static fields.
 * Each test points those fields at files in a temporary folder before calling PowerApi.
 */
package com.alderen.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerApiTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void powerAndBrightnessGoThroughTheNodeFiles() throws Exception {
        Utils.node_mic_array_open = dir.newFile("mic").getPath();
        Utils.node_backlight_open = dir.newFile("eyes").getPath();
        Utils.node_backlight = dir.newFile("brightness").getPath();
        PowerApi power = PowerApi.get();

        // Powering on writes the mic file, and the next read reports the mic array as on.
        assertTrue(power.powerOnMicArray());
        assertTrue(power.isMicArrayPowerOn());
        assertTrue(power.powerOffMicArray());
        assertFalse(power.isMicArrayPowerOn());

        // A round trip through the brightness file: the value written is the value read back.
        power.setEyesBrightness(9);
        assertEquals(9, power.getEyesBrightness());

        // A node value ends with a line break.
        Files.write(new File(Utils.node_backlight_open).toPath(), "1\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(power.isEyesPowerOn());
    }

    @Test
    public void aMissingNodeReadsOffAndRefusesWrites() {
        // The parent directory is never created, so the write cannot open the file and the read
        // finds nothing.
        Utils.node_mic_array_open = new File(dir.getRoot(), "absent/mic").getPath();
        assertFalse(PowerApi.get().powerOnMicArray());
        assertFalse(PowerApi.get().isMicArrayPowerOn());
    }
}
