/*
 * Tests IrApi against an ir service added to RobotMaster that measures distance 95. It covers mode
 * adjustment, distance while powered off and on, and a refused mode.
 */
package com.calrorex.ir;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.IrService;
import com.calrorex.stub.robot.RobotMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class IrApiTest {

    @Test
    public void sensorIsAdjustedMeasuresAndIsPoweredOffAndOn() {
        IrService ir = RobotMaster.get().addService("ir", new IrService(95));
        // An accepted mode returns true and sets the service's mode to 1.
        assertTrue(IrApi.get().adjust(1));
        assertEquals(1, ir.getMode());
        assertEquals(95, IrApi.get().distance());

        assertTrue(IrApi.get().powerOff());
        assertFalse(IrApi.get().isPowerOn());
        // While powered off, distance returns -5 instead of the measured 95. After powerOn it
        // returns 95 again.
        assertEquals(-5, IrApi.get().distance());
        assertTrue(IrApi.get().powerOn());
        assertTrue(IrApi.get().isPowerOn());
        assertEquals(95, IrApi.get().distance());
    }

    @Test
    public void aRefusedModeReportsFalse() {
        IrService ir = RobotMaster.get().addService("ir", new IrService(95));
        // Mode 3 is refused: adjust returns false and the service keeps mode 0.
        assertFalse(IrApi.get().adjust(3));
        assertEquals(0, ir.getMode());
    }
}
