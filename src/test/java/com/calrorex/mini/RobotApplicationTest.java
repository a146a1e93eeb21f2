package com.calrorex.mini;

import android.content.Intent;

import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RobotApplicationTest {

    @Test
    @Config(application = TestRobotApp.class)
    public void startIsAnsweredThenTheRobotStopsTheApp() {
        TestRobotApp app = (TestRobotApp) RuntimeEnvironment.getApplication();
        Intent stop = new Intent("customer.skill.stop");
        // A registered receiver for the stop action is the sign that the start was answered, and
        // only after that is startFailed worth checking.
        Await.until(() -> shadowOf(app).hasReceiverForIntent(stop));
        assertFalse(app.startFailed);

        // The stop request must reach the app as exactly one onInterrupted call.
        RobotMaster.get().stopCustomerSkill();
        Await.until(() -> app.interrupted == 1);
    }

    @Test
    @Config(application = TestRobotApp.WhileFallclimb.class)
    public void refusalNamesTheFallclimbSkill() {
        TestRobotApp app = (TestRobotApp) RuntimeEnvironment.getApplication();
        Await.until(() -> app.startFailed);
        assertEquals("fallclimb", app.startFailedBy.enName);
    }

    @Test
    @Config(application = TestRobotApp.WhileAvatar.class)
    public void refusalNamesTheAvatarSkill() {
        TestRobotApp app = (TestRobotApp) RuntimeEnvironment.getApplication();
        Await.until(() -> app.startFailed);
        // Here holdRobot's second argument is null and the refusal names its first, whereas the
        // fallclimb case names the second.
        assertEquals("avatar", app.startFailedBy.enName);
    }
}
