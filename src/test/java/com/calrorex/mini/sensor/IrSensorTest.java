package com.calrorex.mini.sensor;

import com.calrorex.ir.IrApi;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.IrService;
import com.calrorex.stub.robot.RobotMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class IrSensorTest {

    @Test
    public void distanceIsMeasuredOrMinusOneOnAnErrorReply() {
        RobotMaster.get().addService("ir", new IrService(180));
        assertEquals(180, IrSensor.getInstance().getDistance());

        // Another app powers the sensor off; the robot then answers with an error.
        IrApi.get().powerOff();
        // The error reply gives -1, not the earlier 180.
        assertEquals(-1, IrSensor.getInstance().getDistance());
    }
}
