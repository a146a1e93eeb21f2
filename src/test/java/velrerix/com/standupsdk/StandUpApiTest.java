/*
 * Exercises StandUpApi against a stub fall-climb service: posture commands, switching fall
 * detection on and off, resetting a head flag, and asking for and subscribing to gestures. Every
 * callback and receiver appends one line to a single got list: the request path on success, or the
 * path and error code on failure. Each step waits on the list's size before the next one, so the
 * final string fixes both what arrived and in what order. The last test first runs with no
 * service, then with one that answers with no payload, to check the fallback values.
 */
package velrerix.com.standupsdk;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.FallClimbService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Stand-up, fall detection and gestures of the 001 generation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class StandUpApiTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Shared by the command calls. A success adds just the path, for example "/squatdown"; a
     * failure adds the path, a space and the error code.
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

    private final FallClimbEventReceiver fallReceiver = new FallClimbEventReceiver() {
        @Override
        public void onFallclimb(RobotGestures.FallClimbType type) {
            got.add("fall " + type);
        }
    };

    private final RegisterGesturesReceiver gestureReceiver = new RegisterGesturesReceiver() {
        @Override
        public void getGesturesType(RobotGestures.GestureChange gestureChange) {
            got.add("gestures");
        }
    };

    /**
     * getRobotGesture receives the gesture type taken from the answer; failures are recorded like
     * the plain callback's.
     */
    private final GetRobotGestureCallback gestureCallback = new GetRobotGestureCallback() {
        @Override
        protected void getRobotGesture(RobotGestures.GestureType type) {
            got.add("gesture " + type);
        }

        @Override
        public void onFailure(Request request, CallException e) {
            got.add(request.getPath() + " " + e.getCode());
        }
    };

    /**
     * Registers the service under "fallclimb" and also as the skill "robot:" plus this app's
     * package name. The last test skips this helper in order to get failures.
     */
    private static FallClimbService robot() {
        FallClimbService robot = RobotMaster.get().addService("fallclimb", new FallClimbService());
        RobotMaster.get().addSkill("robot:" + RuntimeEnvironment.getApplication().getPackageName(), robot);
        return robot;
    }

    @Test
    public void postureSkillsMoveTheRobot() {
        FallClimbService robot = robot();
        StandUpApi.get().squatdown(callback);
        Await.until(() -> got.size() == 1);
        // The posture is read only after the callback has arrived, so the command has reached the
        // service by then.
        assertEquals("squatdown", robot.getPosture());
        StandUpApi.get().standUp(callback);
        Await.until(() -> got.size() == 2);
        assertEquals("standup", robot.getPosture());
        assertEquals("[/squatdown, /standup]", got.toString());
    }

    @Test
    public void fallsAreReportedWhileTheServiceRuns() {
        FallClimbService robot = robot();
        StandUpApi api = StandUpApi.get();
        // The synchronous fall status is FINISH_FALLCLIMB before any event; the last test expects
        // the same value with no service at all.
        assertEquals(RobotGestures.FallClimbType.FINISH_FALLCLIMB, api.getRobotFallStatus());
        api.subscribeFallClimbEvent(fallReceiver);
        api.stopFallclimbService(callback);
        Await.until(() -> got.size() == 1);
        // Fall detection is stopped at this point, so this fall must not reach the receiver; the
        // expected list holds only one fall line, after the start.
        robot.fallClimb(RobotGestures.FallClimbType.FINISH_FALLCLIMB);
        api.startFallclimbService(callback);
        Await.until(() -> got.size() == 2);
        // This fall comes after the start, so it arrives as "fall FINISH_FALLCLIMB".
        robot.fallClimb(RobotGestures.FallClimbType.FINISH_FALLCLIMB);
        Await.until(() -> got.size() == 3);
        api.unsubscribeFallClimbEvent(fallReceiver);

        robot.setNotHead();
        api.resetIsNotHead(callback);
        Await.until(() -> got.size() == 4);
        // setNotHead raises the flag on the service, and resetIsNotHead must clear it again.
        assertFalse(robot.isNotHead());
        assertEquals("[/stop/fallclimb/service, /start/fallclimb/service, fall FINISH_FALLCLIMB, /reset/isnot/head]",
                got.toString());
    }

    @Test
    public void gesturesAreAskedAndReportedOnceStarted() {
        FallClimbService robot = robot();
        StandUpApi api = StandUpApi.get();
        // With the service present, the synchronous query gives UNKNOWN; without it, the last test
        // expects null.
        assertEquals(RobotGestures.GestureType.UNKNOWN, api.getRobotGesture());
        api.getRobotGestureSync(gestureCallback);
        Await.until(() -> got.size() == 1);

        api.subscribeGetRobotGesutres(gestureReceiver);
        // This change comes before startGetRobotGestures, so it must not add a "gestures" line;
        // only the change after the start does.
        robot.gestureChanged();
        api.startGetRobotGestures(callback);
        Await.until(() -> got.size() == 2);
        robot.gestureChanged();
        Await.until(() -> got.size() == 3);
        api.stopGetRobotGesutres(callback);
        Await.until(() -> got.size() == 4);
        api.unsubscribeGetRobotGesutres(gestureReceiver);
        assertEquals("[gesture UNKNOWN, /start/get/gestures, gestures, /stop/get/gestures]", got.toString());
    }

    @Test
    public void failedOrUnreadableAnswersGiveTheDocumentedValues() {
        StandUpApi api = StandUpApi.get();
        // No fallclimb service is registered in this test, so the gesture query gives null while
        // the fall status falls back to FINISH_FALLCLIMB.
        assertNull(api.getRobotGesture());
        assertEquals(RobotGestures.FallClimbType.FINISH_FALLCLIMB, api.getRobotFallStatus());
        api.sitdown(callback);
        api.getRobotGestureSync(gestureCallback);
        Await.until(() -> got.size() == 2);
        // Both asynchronous calls fail for lack of a service, each line ending in " 404"; the
        // count is used because the two may finish in either order.
        assertEquals(2, got.stream().filter(s -> s.endsWith(" 404")).count());

        // A robot that answers without a payload, and events of the wrong type, are ignored.
        RobotMaster.get().addService("fallclimb", (request, reply) -> reply.success(null));
        // A success with no payload still gives null.
        assertNull(api.getRobotGesture());
        api.subscribeFallClimbEvent(fallReceiver);
        api.subscribeGetRobotGesutres(gestureReceiver);
        RobotMaster.get().pushEvent("/get/gestures", ProtoParam.create(RobotGestures.Gesture.getDefaultInstance()), false);
        RobotMaster.get().pushEvent("/fallclimb/status", ProtoParam.create(RobotGestures.Gesture.getDefaultInstance()), false);
        // Of the three pushes, only this FallClimb on the fall-status path has the type its
        // receiver expects. Its default value reads as FINISH_FALLCLIMB, which becomes the third
        // line.
        RobotMaster.get().pushEvent("/fallclimb/status", ProtoParam.create(RobotGestures.FallClimb.getDefaultInstance()), false);
        Await.until(() -> got.size() == 3);
        api.unsubscribeFallClimbEvent(fallReceiver);
        api.unsubscribeGetRobotGesutres(gestureReceiver);
        assertEquals("fall FINISH_FALLCLIMB", got.get(2));
        api.getRobotGestureSync(gestureCallback);
        Await.until(() -> got.size() == 4);
        // With the payload-less service, the asynchronous query fails at /getRobotGesture with 500
        // instead of 404.
        assertEquals("/getRobotGesture 500", got.get(3));
    }
}
