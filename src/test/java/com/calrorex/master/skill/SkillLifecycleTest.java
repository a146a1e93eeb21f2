/*
 * Registers HelloSkill with the robot stub and drives it from the robot side: starts and stops
 * through RobotSkills, calls from the identity "robot:other", and an utterance the robot maps to a
 * path. The first test fires three requests together: greet answered with a SkillIntentResult,
 * count by path with an update and an answer, and "sing" whose path the skill lacks. It sorts the
 * four results before comparing, then checks the lifecycle log across a stop by the skill itself
 * and a stop by the robot. The second test destroys the skill and checks that a call brings the
 * component back.
 */
package com.calrorex.master.skill;

import com.calrorex.master.Master;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotSkills;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.CallListener;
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

/**
 * A skill of the app that the robot starts, calls and stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SkillLifecycleTest {

    @Test
    public void robotStartsCallsAndStopsTheSkill() {
        RobotSkills robot = RobotMaster.get().getSkills();
        // hear maps the utterance "sing" to "/hello/sing", a path with no @OnIntent method in
        // HelloSkill.
        robot.addAppSkill("hello", HelloSkill.class).hear("sing", "/hello/sing");
        // The event list is static and shared across tests, so it is emptied before this start.
        HelloSkill.events.clear();
        robot.start("hello");
        Await.until(() -> RobotSkills.STARTED.equals(robot.stateOf("hello")));
        assertEquals("[start]", HelloSkill.events.toString());

        List<String> got = new CopyOnWriteArrayList<>();
        Master.get().getSkillBuilder("robot:other").build().callAsync("/hello/greet", null, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    // The answer's param is a SkillIntentResult whose bytes are the "hello" that
                    // greet replied with.
                    got.add(new String(ParcelableParam.from(response.getParam(), SkillIntentResult.class)
                            .getParcelable().getParamBytes()));
                } catch (ParcelableParam.InvalidParcelableParamException e) {
                    got.add(e.toString());
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        // A call by path carries no intent, so the skill's updates and answer carry no object.
        Master.get().getOrCreateInteractor("robot:other").createSkillsProxy()
                .callWithEventListener("/hello/count", new CallListener() {
                    @Override
                    public void onUpdate(Request request, Response response) {
                        got.add("count update");
                    }

                    @Override
                    public void onResponse(Request request, Response response) {
                        got.add("count done");
                    }

                    @Override
                    public void onError(Request request, CallException e) {
                        got.add("count failed " + e.getCode());
                    }
                });
        // The robot gives "sing" to the skill, which has no method for its path.
        new SkillManager(Master.get().getGlobalContext())
                .sendIntent(new SkillIntent.Builder().setUtterance("sing").build())
                .fail(e -> got.add("sing failed " + e.getCode()));
        Await.until(() -> got.size() == 4);
        // The three requests run concurrently, so results are sorted before the comparison.
        assertEquals(List.of("count done", "count update", "hello", "sing failed 501"),
                got.stream().sorted().toList());

        // The expected log shows cause 1 with reason "done" for quit, and cause 2 with no reason
        // for the robot's stop below.
        HelloSkill.instance.quit("done");
        Await.until(() -> RobotSkills.STOPPED.equals(robot.stateOf("hello")));
        // Restarting after the stop adds a second "start" entry before the robot stops it again.
        robot.start("hello");
        Await.until(() -> RobotSkills.STARTED.equals(robot.stateOf("hello")));
        robot.stop("hello", new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
        Await.until(() -> RobotSkills.STOPPED.equals(robot.stateOf("hello")));
        assertEquals("[start, stop 1 done, start, stop 2 null]", HelloSkill.events.toString());
    }

    @Test
    public void aCallToAComponentThatIsNotRunningStartsIt() {
        RobotSkills robot = RobotMaster.get().getSkills();
        robot.addAppSkill("hello", HelloSkill.class);
        robot.start("hello");
        Await.until(() -> RobotSkills.STARTED.equals(robot.stateOf("hello")));
        // Destroyed after starting, so the component is not running when the call below is made.
        robot.destroy("hello");

        List<String> got = new CopyOnWriteArrayList<>();
        Master.get().getSkillBuilder("robot:other").build().callAsync("/hello/greet", null, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                got.add("answered");
            }

            @Override
            public void onFailure(Request request, CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        // The app starts the component with the call; the host creates it.
        Await.until(() -> robot.hostStartedServices() == 1);
        // The answer is awaited only after the host has started the service exactly once.
        Await.until(() -> got.size() == 1);
        assertEquals("[answered]", got.toString());
    }
}
