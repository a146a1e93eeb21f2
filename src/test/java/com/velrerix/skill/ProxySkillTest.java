/*
 * Tests two ways skills start on the stub robot. In the first, SkillApi starts robot skills by
 * name: one name has a registered skill and the other does not. In the second, a ProxySkill named
 * DancerSkill runs together with its host, the robot's interruptible skill. The static list
 * records each stop of the proxy with its cause code and the stopByHost and startErrorCode values
 * read from the cause's will. The final assertion fixes the sequence of the three stops.
 */
package com.velrerix.skill;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.speech.protos.Speech;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotSkills;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starting the robot's skills: by utterance (SkillApi), and as the host of a ProxySkill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ProxySkillTest {

    /**
     * Static because the robot is given only DancerSkill's class, so the test holds no instance to
     * ask.
     */
    static final List<String> events = new CopyOnWriteArrayList<>();

    public static class DancerSkill extends ProxySkill {

        @Override
        public String getName() {
            return "dancer";
        }

        @Override
        protected String getSkillName() {
            return "dancer";
        }

        @Override
        protected SkillType getSkillType() {
            return SkillType.Interruptible;
        }

        @Override
        protected SkillType getSubSkillType() {
            return SkillType.Parallel;
        }

        @Override
        protected void onSkillStop(SkillStopCause cause) {
            super.onSkillStop(cause);
            // Each entry reads like "stop 1 true 404": the cause code, then stopByHost, then
            // startErrorCode, all taken from the cause passed in.
            events.add("stop " + cause.getCause() + " " + cause.getWill().getBoolean("stopByHost")
                    + " " + cause.getWill().getInt("startErrorCode"));
        }

        @Override
        protected void onWakeUpEvent(Speech.WakeupParam wakeupParam) {
        }

        @Override
        protected boolean onHeadTapEvent(KeyEvent keyEvent) {
            return false;
        }

        @Override
        protected boolean isNeedWakeUpEvent() {
            return false;
        }

        @Override
        protected boolean isNeedHeadTapEvent() {
            // All four event hooks are turned off, so the stops are the only entries this skill
            // adds.
            return false;
        }
    }

    @Test
    public void skillApiStartsTheSkillThatHearsTheUtterance() {
        RobotSkills robot = RobotMaster.get().getSkills();
        // Only this skill, answering to the utterance 打太极, is registered, so the TAIJI start
        // should succeed and the YOGA start should fail.
        robot.addRobotSkill("speech_highrisk_actor", "/actor/execute", "/actor/stop", "打太极");
        List<String> got = new CopyOnWriteArrayList<>();
        ResponseListener<Void> listener = new ResponseListener<Void>() {
            @Override
            public void onResponseSuccess(Void unused) {
                got.add("started");
            }

            @Override
            public void onFailure(int code, String message) {
                got.add("failed " + code);
            }
        };
        // startSkill returns true for both names, so true only means the request was sent; the
        // real outcome arrives in the listener.
        assertTrue(SkillApi.get().startSkill(SkillApi.SKILL_NAME.TAIJI, listener));
        assertTrue(SkillApi.get().startSkill(SkillApi.SKILL_NAME.YOGA, listener));
        Await.until(() -> got.size() == 2);
        // The list is sorted because the two answers can arrive in either order; "failed 404"
        // sorts before "started".
        assertEquals(List.of("failed 404", "started"), got.stream().sorted().toList());
        assertEquals(RobotSkills.STARTED, robot.stateOf("speech_highrisk_actor"));
    }

    @Test
    public void aProxySkillAndItsHostStopTogether() {
        RobotSkills robot = RobotMaster.get().getSkills();
        robot.addAppSkill("dancer", DancerSkill.class);
        String host = Paths.InterruptibleSkill.NAME;
        // Without its host the skill stops itself at once.
        robot.start("dancer");
        // That first stop is recorded as "stop 1 true 404": cause 1, stopByHost true and
        // startErrorCode 404, since no host skill exists yet.
        Await.until(() -> events.size() == 1 && RobotSkills.STOPPED.equals(robot.stateOf("dancer")));

        // With the host registered, the next start is expected to bring up both the host and the
        // proxy.
        robot.addRobotSkill(host, Paths.InterruptibleSkill.EXECUTE, Paths.InterruptibleSkill.STOP);
        robot.start("dancer");
        Await.until(() -> RobotSkills.STARTED.equals(robot.stateOf(host))
                && RobotSkills.STARTED.equals(robot.stateOf("dancer")));
        // Stopping the host stops the proxy too, recorded as "stop 1 true 0".
        robot.stop(host, new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
        Await.until(() -> RobotSkills.STOPPED.equals(robot.stateOf("dancer")));

        robot.start("dancer");
        Await.until(() -> RobotSkills.STARTED.equals(robot.stateOf(host))
                && RobotSkills.STARTED.equals(robot.stateOf("dancer")));
        // Stopping the proxy itself must stop the host; this time the record is "stop 2 false 0",
        // with stopByHost false.
        robot.stop("dancer", new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
        Await.until(() -> RobotSkills.STOPPED.equals(robot.stateOf(host)));
        assertEquals("[stop 1 true 404, stop 1 true 0, stop 2 false 0]", events.toString());
    }
}
