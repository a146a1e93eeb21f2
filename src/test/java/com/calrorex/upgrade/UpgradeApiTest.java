/*
 * Checks the upgrade API against an upgrade service registered on the stub robot master.
 * Control-board firmware is announced with its length, written page by page and closed with the
 * image's MD5. Motor firmware is written per motor, and each call returns the motors that have
 * finished. Each test uses both forms of the calls: the blocking ones, which return a boolean or a
 * list, and the listener ones, whose outcome is read through Outcome.
 */
package com.calrorex.upgrade;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.UpgradeService;
import com.calrorex.testing.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class UpgradeApiTest {

    /**
     * Six bytes: the first test writes a 4-byte page and a 2-byte page, and the motor test writes
     * two 3-byte pages for motor 3.
     */
    private static final byte[] IMAGE = {1, 2, 3, 4, 5, 6};

    @Test
    public void controlBoardImageIsWrittenPageByPage() {
        // The returned instance is kept so the test can read the firmware the service assembled.
        UpgradeService upgrade = RobotMaster.get().addService("upgrade", new UpgradeService());
        assertTrue(UpgradeApi.get().beginCtrlUpgrade(0, IMAGE.length));
        assertTrue(UpgradeApi.get().writeCtrlUpgradeData(0, Arrays.copyOfRange(IMAGE, 0, 4)));
        Outcome<Void> page = new Outcome<>();
        // This is the listener form of the same write; "ok null" is Recorder's "ok " followed by
        // the Void result.
        UpgradeApi.get().writeCtrlUpgradeData(1, Arrays.copyOfRange(IMAGE, 4, 6), page);
        assertEquals("ok null", page.await());
        // Ending with the MD5 of all six bytes must succeed before the stored firmware is
        // compared.
        assertTrue(UpgradeApi.get().endCtrlUpgrade(UpgradeService.md5(IMAGE)));
        assertArrayEquals(IMAGE, upgrade.getCtrlFirmware());
    }

    @Test
    public void anImageOtherThanTheOneAnnouncedIsRefused() {
        UpgradeService upgrade = RobotMaster.get().addService("upgrade", new UpgradeService());
        // A write before any begin is refused with false.
        assertFalse(UpgradeApi.get().writeCtrlUpgradeData(0, IMAGE));
        assertTrue(UpgradeApi.get().beginCtrlUpgrade(1, IMAGE.length));
        assertTrue(UpgradeApi.get().writeCtrlUpgradeData(0, IMAGE));
        Outcome<Void> end = new Outcome<>();
        // A 16-byte digest other than the image's MD5 makes the end fail with 400, and no firmware
        // is stored.
        UpgradeApi.get().endCtrlUpgrade(new byte[16], end);
        assertEquals("failed 400 The image is not the one announced.", end.await());
        assertNull(upgrade.getCtrlFirmware());
    }

    @Test
    public void motorsAreUpgradedUpToTheirLastPage() {
        RobotMaster.get().addService("upgrade", new UpgradeService());
        assertTrue(UpgradeApi.get().beginMotorUpgrade(Arrays.asList(3, 4), IMAGE.length));
        // The list names the finished motors: none after page 0 (bytes 0–2), then [3] once page 1
        // (bytes 3–5) is written with the last-page flag true.
        assertEquals(Collections.emptyList(), UpgradeApi.get().writeMotorUpgradeData(3, false, 0, Arrays.copyOfRange(IMAGE, 0, 3)));
        assertEquals(Collections.singletonList(3), UpgradeApi.get().writeMotorUpgradeData(3, true, 1, Arrays.copyOfRange(IMAGE, 3, 6)));
        Outcome<List<Integer>> last = new Outcome<>();
        // Motor 4 sends the whole image as its only, last page, so both announced motors are
        // finished.
        UpgradeApi.get().writeMotorUpgradeData(4, true, 0, IMAGE, last);
        assertEquals("ok [3, 4]", last.await());
        // Motor 5 was not announced, so the blocking call gives null instead of a list.
        assertNull(UpgradeApi.get().writeMotorUpgradeData(5, true, 0, IMAGE));
    }
}
