package com.calrorex.mini.motor;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.motor.receiver.MotorErrorReceiver;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 004 motors: list, moves, angles, locks, servo states and fault events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MotorApiTest {

    private final MotorApi api = MotorApi.get();
    private MotorService robot;

    @Before
    public void robotWithMotors() {
        robot = RobotMaster.get().addService("motor", new MotorService());
    }

    /**
     * Maps move callbacks onto recorder entries, so a whole move reads as one string such as
     * [start, finished].
     */
    private static MoveToAngleListener moved(Recorder<?> recorder) {
        return new MoveToAngleListener() {
            @Override
            public void onStart() {
                recorder.add("start");
            }

            @Override
            public void onFinished() {
                recorder.add("finished");
            }

            @Override
            public void onFailure(int code, String message) {
                recorder.onFailure(code, message);
            }
        };
    }

    @Test
    public void motorsMoveReadBackLockAndReportFaults() {
        assertEquals(14, api.getMotorList().size());
        MotorInfo foot = api.getMotor(7);
        assertEquals("右脚掌", foot.getName());
        assertEquals(132, foot.getUpperLimitAngle());

        // Motor 7 stops at its upper limit.
        Recorder<Void> move = new Recorder<>();
        // Asked for 200, motor 7 ends at 132, the limit read above. The two motors' moves together
        // report a single start and a single finished.
        api.moveToAngle(Arrays.asList(new MotionParam(1, 30, RunMode.LINEAR, 50),
                new MotionParam(7, 200, RunMode.CURVE, 50)), moved(move));
        assertEquals("[start, finished]", move.await(2));
        assertEquals(30, api.readAngle(1));
        // Index 1 holds motor 7, the second id asked for.
        List<MotorAngle> angles = api.readAngle(1, 7);
        assertEquals(132, angles.get(1).getAngle());

        // One recorder gathers every lock result, so counts are cumulative: one entry from the
        // unlock, a second from locking both motors together, and a third from locking motor 7.
        Recorder<Boolean> locks = new Recorder<>();
        api.unlockMotor(1, locks);
        locks.await(1);
        assertFalse(robot.isLocked(1));
        api.lockMotor(Arrays.asList(1, 7), locks);
        assertEquals("[ok true, ok true]", locks.await(2));
        assertTrue(robot.isLocked(1));

        AtomicInteger errors = new AtomicInteger();
        MotorErrorReceiver receiver = new MotorErrorReceiver() {
            @Override
            protected void onMotorError() {
                errors.incrementAndGet();
            }
        };
        api.subscribeMotorErrorEvent(receiver);
        // The injected fault on motor 7 raises one error broadcast and shows as OVER_FORCE, while
        // motor 1 stays OK.
        robot.fault(7, 9);
        Await.until(() -> errors.get() == 1);
        assertEquals(MotorState.OVER_FORCE, api.getMotorState(7));
        assertEquals(Arrays.asList(MotorState.OK, MotorState.OVER_FORCE), api.getMotorState(1, 7));
        api.lockMotor(7, locks);
        locks.await(3);
        // Locking the faulty motor answers false instead of failing.
        assertEquals("ok false", locks.got.get(2));
        api.unsubscribeMotorErrorEvent(receiver);
    }

    @Test
    public void heldOrFaultyMotorsRefuse() {
        // Another session holds motor 2, so both the move and the lock fail with 403 and give no
        // start.
        Sessions.hold(5, "motor", "motor-2");
        Recorder<Void> move = new Recorder<>();
        api.moveToAngle(2, 100, 50, RunMode.LINEAR, moved(move));
        assertEquals("[failed 403 motor service forbidden]", move.await(1));
        Recorder<Boolean> lock = new Recorder<>();
        api.lockMotor(2, lock);
        assertEquals("[failed 403 motor service forbidden]", lock.await(1));

        robot.fault(3, 1);
        Recorder<Void> faulty = new Recorder<>();
        api.moveToAngle(3, 100, 50, RunMode.LINEAR, moved(faulty));
        // A motor in protection starts the move and then fails with 10003.
        assertEquals("[start, failed 10003 Motor 3 is in protection.]", faulty.await(2));
        // An id outside the 14 motors reads as -1.
        assertEquals(-1, api.readAngle(99));
    }
}
