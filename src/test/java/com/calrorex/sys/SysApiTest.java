/*
 * Checks SysApi against a robot master that hosts a sys service built with a robot id, a control
 * version and an app version. It covers synchronous and callback reads of the robot id and
 * versions, writing the robot id and firmware version, shutdown and startup of the control board,
 * the 404 reply when no sys service runs, and one sys error reaching two receivers. Outcome
 * collects a callback's result, and await returns it as text, such as "ok robot-9" or "failed 404
 * ...", as the assertions show.
 */
package com.calrorex.sys;

import com.calrorex.master.Master;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.motion.protos.Sys;
import com.calrorex.motor.receiver.SubsystemErrorReceiver;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.SysService;
import com.calrorex.sys.receiver.SysErrorReceiver;
import com.calrorex.testing.Await;
import com.calrorex.testing.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SysApiTest {

    @Test
    public void robotIdAndVersionsAreReadAndWritten() {
        RobotMaster.get().addService("sys", new SysService("robot-1", "ctrl-2.1", "app-3.0"));
        // The synchronous read returns the id the service was built with.
        assertEquals("robot-1", SysApi.get().readRobotSid());
        // The write reports success as true, and the callback read then sees the new id.
        assertTrue(SysApi.get().writeRobotSid("robot-9"));
        Outcome<String> sid = new Outcome<>();
        SysApi.get().readRobotSid(sid);
        assertEquals("ok robot-9", sid.await());
        // Once the persist.mini.sid property is set, readRobotSid returns it instead of the
        // service's value.
        android.os.SystemProperties.set("persist.mini.sid", "robot-set");
        assertEquals("robot-set", SysApi.get().readRobotSid());

        assertEquals("ctrl-2.1", SysApi.get().readCtrlVersion());
        assertEquals("app-3.0", SysApi.get().readAppVersion());
        Outcome<String> ctrl = new Outcome<>();
        SysApi.get().readCtrlVersion(ctrl);
        assertEquals("ok ctrl-2.1", ctrl.await());
        // The firmware version read back is the one just set.
        assertTrue(SysApi.get().setFirmwareVersion("fw-5"));
        assertEquals("fw-5", SysApi.get().readFirmwareVersion());
    }

    @Test
    public void controlBoardStartsAndShutsDown() {
        SysService sys = RobotMaster.get().addService("sys", new SysService("robot-1", "c", "a"));
        // Shutdown is observed by polling the service; SysApi's own isStarted then agrees with it.
        SysApi.get().shutdown();
        Await.until(() -> !sys.isStarted());
        assertFalse(SysApi.get().isStarted());
        Outcome<Void> startup = new Outcome<>();
        SysApi.get().startup(startup);
        // A void startup reply reads as "ok null", and the board is then reported as started.
        assertEquals("ok null", startup.await());
        assertTrue(SysApi.get().isStarted());
    }

    @Test
    public void errorRepliesAreReported() {
        // No "sys" service runs: the master answers 404.
        Outcome<String> sid = new Outcome<>();
        SysApi.get().readRobotSid(sid);
        // The failure text carries the code and the master's message, which names the missing
        // service.
        assertEquals("failed 404 No such service: sys", sid.await());
        // Without the service, the synchronous write returns false and isStarted reads false.
        assertFalse(SysApi.get().writeRobotSid("robot-9"));
        assertFalse(SysApi.get().isStarted());
    }

    @Test
    public void sysErrorsReachBothReceivers() {
        SysService sys = RobotMaster.get().addService("sys", new SysService("robot-1", "c", "a"));
        AtomicInteger subsystemErrors = new AtomicInteger();
        AtomicInteger sysErrors = new AtomicInteger();
        SubsystemErrorReceiver subsystem = new SubsystemErrorReceiver() {
            @Override
            protected void onSubsystemCommandError(Sys.SubsystemCommandError error) {
                subsystemErrors.incrementAndGet();
            }
        };
        SysErrorReceiver any = new SysErrorReceiver() {
            @Override
            protected void onSysError() {
                sysErrors.incrementAndGet();
            }
        };
        SysApi.get().subscribeSubsystemErrorEvent(subsystem);
        // This receiver is subscribed to /sysError through the global context, not through SysApi.
        Master.get().getGlobalContext().subscribe(any, "/sysError");
        sys.raiseError();
        // One raised error must reach each receiver exactly once.
        Await.until(() -> subsystemErrors.get() == 1 && sysErrors.get() == 1);
        // Both receivers are unsubscribed, each the same way it was subscribed.
        SysApi.get().unsubscribeSubsystemErrorEvent(subsystem);
        Master.get().getGlobalContext().unsubscribe(any);
    }
}
