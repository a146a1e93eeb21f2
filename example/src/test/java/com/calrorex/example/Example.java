/*
 * Runs the whole app flow inside one Robolectric test. The test first sets up the robot side: a
 * RobotMaster on the test Application, an action catalogue with one "wave" row, and a motor
 * service and an action service, the action one built over the motor one. It then attaches and
 * starts ExampleApp, plays "wave", reads three motor angles, subscribes to head taps and makes the
 * master send a single click. Each asynchronous step is awaited with waitFor, which pumps the main
 * looper until a flag set by a callback turns true.
 */
package com.calrorex.example;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.action.ActionApi;
import com.calrorex.mini.action.PlayActionListener;
import com.calrorex.mini.motor.MotorAngle;
import com.calrorex.mini.motor.MotorApi;
import com.calrorex.mini.sysevent.SysEventApi;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.event.HeadEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.receiver.SingleClickReceiver;
import com.calrorex.provider.ActionStore;
import com.calrorex.stub.robot.ActionProvider;
import com.calrorex.stub.robot.ActionService;
import com.calrorex.stub.robot.MotorService;
import com.calrorex.stub.robot.RobotMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example, run under Robolectric (mvn -q -Pexample test): it plays the robot's part with the
 * stand-in, starts an app, then plays an action, reads the motor angles and hears a head tap.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Volatile so that writes made by callbacks on another thread are visible to the polling loop
     * in waitFor.
     */
    private volatile boolean finished;
    private volatile String tapped;

    @Test
    public void run() {
        // The host: the robot and its action catalogue.
        Application robot = RuntimeEnvironment.getApplication();
        RobotMaster master = RobotMaster.install(robot);
        Robolectric.setupContentProvider(ActionProvider.class, ActionStore.AUTHORITY)
                .add(ActionProvider.ACTIONS, "wave", "挥手", "wave", 300, false, "1,2");
        MotorService motors = master.addService("motor", new MotorService());
        master.addService("action", new ActionService(motors));

        // The host starts the app.
        ExampleApp app = new ExampleApp();
        // Application.attach is not public, so reflection binds the app to the robot's base
        // context before onCreate, as the platform would.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, robot.getBaseContext()));
        app.onCreate();
        System.out.println("app started: " + app.getPackageName());

        ActionApi.get().playAction("wave", new PlayActionListener() {
            @Override
            public void onStart() {
                System.out.println("action wave: started");
            }

            @Override
            public void onFinished() {
                finished = true;
            }

            @Override
            public void onFailure(int code, String message) {
                System.out.println("action wave: failed " + code + " " + message);
                // Failure also ends the wait, so a failed play prints its code and the test goes
                // on rather than timing out.
                finished = true;
            }
        });
        waitFor(() -> finished);
        System.out.println("action wave: finished");

        StringBuilder angles = new StringBuilder("motor angles:");
        for (MotorAngle angle : MotorApi.get().readAngle(1, 2, 3)) {
            angles.append(" motor-").append(angle.getId()).append('=').append(angle.getAngle());
        }
        System.out.println(angles);

        SysEventApi.get().subscribe(HeadEvent.newInstance(), new SingleClickReceiver() {
            @Override
            public boolean onSingleClick(KeyEvent keyEvent) {
                tapped = keyEvent.type().name();
                return true;
            }
        });
        // The tap is sent only once the master lists a subscriber for the head action, so that it
        // has a receiver to reach.
        waitFor(() -> !master.getSysEvents().subscribersOf(ActionRegistry.racketHeadAction).isEmpty());
        master.getSysEvents().touch(ActionRegistry.racketHeadAction, SysMasterEvent.TouchEvent.newBuilder()
                .setType(SysMasterEvent.TouchEventType.SINGLE_CLICK).build());
        waitFor(() -> tapped != null);
        System.out.println("head: " + tapped);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline; once it passes, the test fails with an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Runs tasks posted to the main looper; callbacks delivered there execute only when
            // the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The robot did not answer.");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
