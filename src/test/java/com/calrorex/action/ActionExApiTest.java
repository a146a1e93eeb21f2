/*
 * Tests that ActionExApi's parametric moves report start, one progress entry per loop and
 * completion to an ActionExListener, stop with a failure when stopped by name, reject a zero loop
 * count, and fail when the motor is held by another session. Before each test, a motor service and
 * an action service built on it are added to RobotMaster. The listener turns every callback into a
 * string in a Recorder, so a whole sequence is checked with one comparison.
 */
package com.calrorex.action;

import com.calrorex.action.listeners.ActionExListener;
import com.calrorex.commons.Priority;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.ActionService;
import com.calrorex.stub.robot.MotorService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.testing.Recorder;
import com.calrorex.testing.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The 001 parametric moves: progress by loop, stopping by name, refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ActionExApiTest {

    private final ActionExApi api = ActionExApi.get();

    @Before
    public void robotWithMotors() {
        MotorService motors = RobotMaster.get().addService("motor", new MotorService(true));
        // The action service is built with the motor service just added, so the motor service has
        // to be added first.
        RobotMaster.get().addService("action", new ActionService(motors));
    }

    /**
     * Start and completion are logged by name, progress as "percent/remainingSecond", and failures
     * in the recorder's own failure format.
     */
    private static ActionExListener moves(Recorder<?> recorder) {
        return new ActionExListener() {
            @Override
            public void onActonStarted() {
                recorder.add("started");
            }

            @Override
            public void onActionProgress(int percent, int remainingSecond) {
                recorder.add(percent + "/" + remainingSecond);
            }

            @Override
            public void onActionCompleted() {
                recorder.add("completed");
            }

            @Override
            public void onActionFailure(int errorCode, String errorMessage) {
                recorder.onFailure(errorCode, errorMessage);
            }
        };
    }

    @Test
    public void movesReportTheirLoopsAndStopByName() {
        Recorder<Void> walk = new Recorder<>();
        // With 3 loops, exactly three progress entries must come between started and completed
        // within 5 seconds.
        api.walkForward(3, Priority.NORMAL, moves(walk));
        assertEquals("[started, 1/3, 2/3, 3/3, completed]", walk.await(5));

        Recorder<Void> shake = new Recorder<>();
        // A 1000-loop shake is still running when the stop request is sent.
        api.shakeHeads(1000, Priority.NORMAL, moves(shake));
        shake.await(2);
        api.stopShakeHeads();
        // The stop reaches the listener as failure 10010, with the stop reason after that code's
        // string; it arrives asynchronously, so the test polls for it.
        Await.until(() -> shake.got.contains(
                "failed 10010 " + ActionErrorCode.forString(10010) + "Interrupted by a stop request."));
    }

    @Test(expected = IllegalArgumentException.class)
    public void loopsMustBePositive() {
        // A count of 0 throws at once, before any listener callback.
        api.makeNods(0, Priority.NORMAL, moves(new Recorder<>()));
    }

    @Test
    public void heldMotorsRefuseTheMove() {
        // Another session holds motor-1, so the bow gets only failure 403, with no started entry.
        Sessions.hold(5, "motor", "motor-1");
        Recorder<Void> bow = new Recorder<>();
        api.makeBows(2, Priority.NORMAL, moves(bow));
        assertEquals("[failed 403 " + ActionErrorCode.forString(403) + "]", bow.await(1));
    }
}
