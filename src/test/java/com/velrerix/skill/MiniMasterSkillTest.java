/*
 * Runs a MiniMasterSkill on the stub robot and checks what it hears. While the skill is started it
 * must receive a head double-click and a speech wake-up. Once it is stopped, its head-action
 * subscription must be gone and wake-ups must no longer reach it. The skill and the test share a
 * static list, so the closing assertion on that list proves the stopped skill heard nothing more.
 */
package com.velrerix.skill;

import com.calrorex.master.Master;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A MiniMasterSkill hears head taps and wake-ups while it runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MiniMasterSkillTest {

    /**
     * The list is static because the robot is given only WatchSkill's class, so the test holds no
     * reference to the instance. It is thread-safe because the callbacks can arrive on other
     * threads than the test's.
     */
    static final List<String> events = new CopyOnWriteArrayList<>();

    public static class WatchSkill extends MiniMasterSkill {

        @Override
        public String getName() {
            return "watch";
        }

        @Override
        protected void onWakeUpEvent(Speech.WakeupParam wakeupParam) {
            events.add("wakeup");
        }

        @Override
        protected boolean onHeadTapEvent(KeyEvent keyEvent) {
            // Records the tap type, for example "tap DOUBLE_CLICK".
            events.add("tap " + keyEvent.type());
            return true;
        }

        /**
         * Both isNeed overrides return true, so the running skill is expected to subscribe to
         * wake-ups and head taps.
         */
        @Override
        protected boolean isNeedWakeUpEvent() {
            return true;
        }

        @Override
        protected boolean isNeedHeadTapEvent() {
            return true;
        }
    }

    /**
     * A double-click carrying key code 1, sent to the racket-head action in both touches.
     */
    private static final SysMasterEvent.TouchEvent DOUBLE_CLICK = SysMasterEvent.TouchEvent.newBuilder()
            .setType(SysMasterEvent.TouchEventType.DOUBLE_CLICK)
            .setKeycode(SysMasterEvent.KeyCode.newBuilder().setKeycode(1)).build();

    @Test
    public void headTapsAndWakeUpsReachTheSkillWhileItRuns() {
        RobotMaster robot = RobotMaster.get();
        robot.getSkills().addAppSkill("watch", WatchSkill.class);
        robot.getSkills().start("watch");
        // Waits for the subscription as well as the start; the same touch made without a
        // subscriber returns false, as it does after the stop.
        Await.until(() -> RobotSkills.STARTED.equals(robot.getSkills().stateOf("watch"))
                && robot.getSysEvents().subscribersOf(ActionRegistry.racketHeadAction).contains("watch"));
        assertTrue(robot.getSysEvents().touch(ActionRegistry.racketHeadAction, DOUBLE_CLICK));
        robot.pushEvent("/speech/wakeup", ProtoParam.create(Speech.WakeupParam.getDefaultInstance()), false);
        // The wait ends once both the tap and the wake-up have been recorded.
        Await.until(() -> events.size() == 2);

        robot.getSkills().stop("watch", new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
        // Stopping must also drop the head-action subscription, so the test waits for an empty
        // subscriber set.
        Await.until(() -> RobotSkills.STOPPED.equals(robot.getSkills().stateOf("watch"))
                && robot.getSysEvents().subscribersOf(ActionRegistry.racketHeadAction).isEmpty());
        assertFalse(robot.getSysEvents().touch(ActionRegistry.racketHeadAction, DOUBLE_CLICK));
        // This separate receiver on the global context proves the second wake-up was really
        // delivered, so the skill's silence after the stop means something.
        List<String> later = new CopyOnWriteArrayList<>();
        EventReceiver receiver = (context, event) -> later.add("wakeup");
        Master.get().getGlobalContext().subscribe(receiver, "/speech/wakeup");
        robot.pushEvent("/speech/wakeup", ProtoParam.create(Speech.WakeupParam.getDefaultInstance()), false);
        Await.until(() -> later.size() == 1);
        // Unsubscribes so the receiver does not stay on the global context after the test.
        Master.get().getGlobalContext().unsubscribe(receiver);
        // The list must still hold only the two events from before the stop, in the order they
        // were sent.
        assertEquals("[tap DOUBLE_CLICK, wakeup]", events.toString());
    }
}
