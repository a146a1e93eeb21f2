/*
 * Exercises StandupApi against a stub fall-climb service and skills: posture moves, gesture and
 * fall-status reads, and fall-climb events. One ResponseCallback records each reply in the shared
 * list got as the request path, or as the path and error code on failure. The final assertions
 * therefore check both the order and the outcome of every call. The second test runs with nothing
 * registered to show the defaults and the 404 failure.
 */
package com.calrorex.mini.standup;

import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.mini.SDKInit;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.FallClimbService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.VisionSkill;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Stand-up, posture and fall events of the 004 generation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class StandupApiTest {

    /**
     * Written from callback threads and polled by Await on the test thread, hence copy-on-write.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Shared by every posture call; a recorded path such as "/sitdown" is exactly what the final
     * toString comparison expects.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(Request request, Response response) {
            got.add(request.getPath());
        }

        @Override
        public void onFailure(Request request, CallException e) {
            got.add(request.getPath() + " " + e.getCode());
        }
    };

    @Test
    public void postureGestureAndFallEventsComeFromTheRobot() {
        FallClimbService robot = RobotMaster.get().addService("fallclimb", new FallClimbService());
        // The fall-climb stub is also registered as a skill under "robot:" plus this app's package
        // name, so posture calls made as skills reach it.
        RobotMaster.get().addSkill("robot:" + SDKInit.getContext().getPackageName(), robot);
        // the robot's vision serves the same skill client
        RobotMaster.get().addSkill("robot:" + SDKInit.getContext().getPackageName(), new VisionSkill(null));
        StandupApi api = StandupApi.get();

        api.sitdown(callback);
        Await.until(() -> got.size() == 1);
        // The stub keeps the last posture requested, so this proves the call reached it and didn't
        // merely get a reply.
        assertEquals("sitdown", robot.getPosture());
        api.standUp(callback);
        Await.until(() -> got.size() == 2);
        assertEquals("standup", robot.getPosture());

        // The synchronous read gives UNKNOWN with the service present, and the async read below
        // reports the same value through its callback.
        assertEquals(RobotGestures.GestureType.UNKNOWN, api.getRobotGesture());
        api.getRobotGestureAsync(new GetRobotGestureCallback() {
            @Override
            protected void getRobotGesture(RobotGestures.GestureType gestureType) {
                got.add("gesture " + gestureType);
            }

            @Override
            public void onFailure(Request request, CallException e) {
            }
        });
        Await.until(() -> got.size() == 3);
        // The fall status reads FINISH_FALLCLIMB here, and the second test shows it reads the same
        // with nothing registered.
        assertEquals(RobotGestures.FallClimbType.FINISH_FALLCLIMB, api.getRobotFallStatus());

        FallClimbEventReceiver receiver = new FallClimbEventReceiver() {
            @Override
            protected void onFallClimb(RobotGestures.FallClimbType type) {
                got.add("fall " + type);
            }
        };
        api.subscribeFallClimbEvent(receiver);
        // The stub pushes one event to subscribers, adding a single "fall" entry and taking got to
        // four.
        robot.fallClimb(RobotGestures.FallClimbType.FINISH_FALLCLIMB);
        Await.until(() -> got.size() == 4);
        api.unsubscribeFallClimbEvent(receiver);
        assertEquals("[/sitdown, /standup, gesture UNKNOWN, fall FINISH_FALLCLIMB]", got.toString());
    }

    @Test
    public void withoutTheRobotsAnswersGestureIsNullAndSkillsFail() {
        // With no service registered the gesture read yields null rather than UNKNOWN, while the
        // fall status still reads FINISH_FALLCLIMB.
        assertNull(StandupApi.get().getRobotGesture());
        assertEquals(RobotGestures.FallClimbType.FINISH_FALLCLIMB, StandupApi.get().getRobotFallStatus());
        StandupApi.get().squatdown(callback);
        Await.until(() -> got.size() == 1);
        // The failure branch records the request path followed by the 404 code from the master.
        assertEquals("[/squatdown 404]", got.toString());
    }
}
