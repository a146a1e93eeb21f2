/*
 * Exercises MotorApi and AngleCheckUtil against a stub motor service on the robot master. The stub
 * reports 14 motors with per-motor limits, applies moves and offsets, tracks locks and servo
 * faults, and pushes error and status events. Recorder collects callback results as "ok value" or
 * "failed code message" strings, and await(n) blocks until n have arrived. The tests show a fault
 * changing later answers until clearProtectFlag, power toggling, limit checks, unreadable replies
 * failing listeners with 500, and held or unknown motors being refused.
 */
package com.calrorex.motor;

import com.calrorex.commons.Priority;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.motion.protos.Motion.MotorAngle;
import com.calrorex.motion.protos.Motion.ServoStatus;
import com.calrorex.motor.receiver.MotorErrorReceiver;
import com.calrorex.motor.receiver.MotorStatus;
import com.calrorex.motor.receiver.MotorStatusReceiver;
import com.calrorex.motor.utils.AngleCheckUtil;
import com.calrorex.stub.robot.MotorService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.testing.Recorder;
import com.calrorex.testing.Sessions;
import com.google.protobuf.StringValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 001 motors: list, moves, angles, offsets, locks, servo states, fault events, angle limits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MotorApiTest {

    private final MotorApi api = MotorApi.get();

    /**
     * Builds one id-and-angle pair for the offset calls.
     */
    private static MotorAngle angle(int id, int angle) {
        return MotorAngle.newBuilder().setId(id).setAngle(angle).build();
    }

    @Test
    public void motorsMoveReadBackLockAndReportFaults() {
        MotorService robot = RobotMaster.get().addService("motor", new MotorService());
        // The motor count and motor 7's upper limit of 132 come from the stub; the limit test
        // below depends on the same 132.
        assertEquals(14, api.getMotorSum());
        assertEquals(132, api.getMotor(7).getUpperLimitAngle());
        Recorder<Void> move = new Recorder<>();
        // Moves motor 1 to 30 with a third argument of 50; the move callback carries no value, so
        // success records "ok null".
        api.moveToAbsoluteAngle(1, 30, 50, move);
        assertEquals("[ok null]", move.await(1));
        assertEquals(30, api.readAbsoluteAngle(1));

        Recorder<Boolean> locks = new Recorder<>();
        api.unlockMotor(1, locks);
        // Both lock calls share one recorder, so await(2) waits for the unlock and the two-motor
        // lock together.
        api.lockMotor(Arrays.asList(1, 2), Priority.NORMAL, locks);
        assertEquals("[ok true, ok true]", locks.await(2));
        assertTrue(robot.isLocked(2));
        // Offsets of 5 and -5 are accepted while both motors are healthy, and motor 2's offset
        // reads back as -5.
        assertTrue(api.setOffsetAngle(angle(1, 5), angle(2, -5)));
        assertEquals(-5, api.readOffsetAngle(2));

        Recorder<List<Integer>> errors = new Recorder<>();
        api.subscribeMotorErrorEvent(new MotorErrorReceiver() {
            @Override
            protected void onMotorError(List<Integer> ids) {
                errors.onResponseSuccess(ids);
            }
        });
        Recorder<String> statuses = new Recorder<>();
        api.subscribeMotorStatusEvent(new MotorStatusReceiver() {
            @Override
            protected void onMotorStatus(List<MotorStatus> list) {
                statuses.onResponseSuccess(list.get(0).motorId + ":" + list.get(0).status);
            }
        });
        // Faulting motor 2 with code 9 makes the stub push one error event listing [2] and one
        // status event whose first entry reads 2:9.
        robot.fault(2, 9);
        assertEquals("[ok [2]]", errors.await(1));
        assertEquals("[ok 2:9]", statuses.await(1));
        assertFalse(api.checkServoStatus(2));
        api.lockMotor(2, locks);
        // The third reply is read by index because the two earlier replies are still in the list.
        locks.await(3);
        assertEquals("ok false", locks.got.get(2));
        // With motor 2 faulted, the same offsets that passed before are now refused, and clearing
        // the protect flag restores its servo status.
        assertFalse(api.setOffsetAngle(angle(1, 5), angle(2, -5)));
        assertTrue(api.clearProtectFlag(2));
        assertTrue(api.checkServoStatus(2));
    }

    @Test
    public void basicAngleIsSetOnGoodMotorsAndPowerIsReadBack() {
        MotorService robot = RobotMaster.get().addService("motor", new MotorService());
        assertTrue(api.setBasicAngle(6, 90, ServoSener.MAGNETIC));
        assertEquals(90, api.readAbsoluteAngle(6));
        // Motor 6, with no fault, took 90 and reads it back; the fault on motor 5 makes
        // setBasicAngle refuse it.
        robot.fault(5, 9);
        assertFalse(api.setBasicAngle(5, 90, ServoSener.POTENTIOMETER));

        api.powerOff();
        // The power state is polled until it turns off rather than asserted right after powerOff.
        Await.until(() -> !api.isPowerOn());
        Recorder<Boolean> power = new Recorder<>();
        api.powerOn(power);
        assertEquals("[ok true]", power.await(1));
        assertTrue(api.isPowerOn());
    }

    @Test
    public void anglesAreCheckedAgainstTheRobotsLimits() {
        // Without the motor service the limits cannot be read (no NPE); they are once it answers.
        AngleCheckUtil.isSupportedAngle(7, 100);
        RobotMaster.get().addService("motor", new MotorService());
        // With the service up, 100 lies inside motor 7's range and 200 doesn't; limitAngle clamps
        // 200 to the upper limit 132.
        assertTrue(AngleCheckUtil.isSupportedAngle(7, 100));
        assertFalse(AngleCheckUtil.isSupportedAngle(7, 200));
        assertEquals(132, AngleCheckUtil.limitAngle(7, 200));
    }

    @Test
    public void unreadableLockAndOffsetRepliesFailTheListener() {
        // This service answers every request successfully but with a StringValue payload, which
        // the lock and offset calls cannot read as their reply.
        RobotMaster.get().addService("motor", (request, reply) -> reply.success(ProtoParam.create(StringValue.of("no status"))));
        Recorder<Boolean> locks = new Recorder<>();
        api.lockMotor(1, locks);
        api.unlockMotor(1, locks);
        Recorder<List<ServoStatus>> offsets = new Recorder<>();
        api.setOffsetAngle(1, 5, offsets);
        locks.await(2);
        offsets.await(1);
        // Every recorded line must start with "failed 500", so a reply of the wrong type fails the
        // listener instead of reporting success.
        assertTrue(locks.got + " " + offsets.got, Stream.concat(locks.got.stream(), offsets.got.stream())
                .allMatch(line -> line.startsWith("failed 500")));
    }

    @Test
    public void heldOrUnknownMotorsFail() {
        RobotMaster.get().addService("motor", new MotorService());
        // Marks "motor-4" of the motor service as held, so the move on motor 4 below is refused
        // with 403.
        Sessions.hold(5, "motor", "motor-4");
        Recorder<Void> move = new Recorder<>();
        api.moveToAbsoluteAngle(4, 100, 50, move);
        assertEquals("[failed 403 motor service forbidden]", move.await(1));
        // An id outside the stub's motors reads back as -1 rather than failing.
        assertEquals(-1, api.readAbsoluteAngle(99));
    }
}
