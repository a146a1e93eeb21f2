/*
 * Checks how SysApi reads the robot id and delivers system errors. readRobotId prefers the
 * persist.mini.sid system property over the id the "sys" service reports, and yields an empty
 * string when the service is missing. Two receivers counting errors separately show that
 * unsubscribing one leaves the other subscribed.
 */
package com.calrorex.mini.sys;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.sys.receiver.SysErrorReceiver;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.SysService;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SysApiTest {

    @Test
    public void robotIdComesFromTheSettingElseFromTheRobot() {
        RobotMaster.get().addService("sys", new SysService("robot-1", "c1", "a1"));
        assertEquals("robot-1", SysApi.get().readRobotId());

        // Once the property is set, the same call returns its value instead of the service's
        // "robot-1".
        android.os.SystemProperties.set("persist.mini.sid", "robot-set");
        assertEquals("robot-set", SysApi.get().readRobotId());
    }

    @Test
    public void anErrorReplyGivesAnEmptyId() {
        // No "sys" service runs: the master answers 404.
        assertEquals("", SysApi.get().readRobotId());
    }

    @Test
    public void sysErrorsReachTheReceiverUntilItUnsubscribes() {
        SysService sys = RobotMaster.get().addService("sys", new SysService("robot-1", "c1", "a1"));
        AtomicInteger errors = new AtomicInteger();
        AtomicInteger all = new AtomicInteger();
        SysErrorReceiver receiver = counter(errors);
        SysErrorReceiver watcher = counter(all);
        SysApi.get().subscribeSysErrorEvent(receiver);
        SysApi.get().subscribeSysErrorEvent(watcher);
        sys.raiseError();
        Await.until(() -> errors.get() == 1 && all.get() == 1);

        SysApi.get().unsubscribeSysErrorEvent(receiver);
        // Only the watcher still listens, so all reaches 2 while errors stays at 1.
        sys.raiseError();
        Await.until(() -> all.get() == 2);
        assertEquals(1, errors.get());
        SysApi.get().unsubscribeSysErrorEvent(watcher);
    }

    /**
     * Builds a receiver that only increments the given counter, so each subscriber's deliveries
     * are counted apart.
     */
    private static SysErrorReceiver counter(AtomicInteger count) {
        return new SysErrorReceiver() {
            @Override
            protected void onSysError() {
                count.incrementAndGet();
            }
        };
    }
}
