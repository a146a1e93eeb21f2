package com.calrorex.mini.action;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.action.receiver.ActionStoppedReceiver;
import com.calrorex.provider.ActionStore;
import com.calrorex.stub.robot.ActionProvider;
import com.calrorex.stub.robot.ActionService;
import com.calrorex.stub.robot.MotorService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.testing.Recorder;
import com.calrorex.testing.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The 004 action catalogue, and playing and stopping actions on the robot's motors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ActionApiTest {

    private final ActionApi api = ActionApi.get();

    @Before
    public void robotWithActions() {
        // Each row holds a key, two names, a number, the danger flag and the motor ids it uses.
        // The tests need bow to finish on its own and wave to still be running when dance starts,
        // and the flag is what isDangerousAction reports.
        Robolectric.setupContentProvider(ActionProvider.class, ActionStore.AUTHORITY)
                .add(ActionProvider.ACTIONS, "bow", "鞠躬", "bow", 50, false, "3")
                .add(ActionProvider.ACTIONS, "wave", "挥手", "wave", 60000, false, "1,2")
                .add(ActionProvider.ACTIONS, "flip", "空翻", "flip", 50, true, null)
                .add(ActionProvider.CUSTOMIZE_ACTIONS, "dance", "舞", "dance", 60000, true, "1,2");
        // The action service is built on this motor service, so motor holds taken by a playing
        // action show up in the master paths.
        MotorService motors = RobotMaster.get().addService("motor", new MotorService());
        RobotMaster.get().addService("action", new ActionService(motors));
    }

    /**
     * Turns each listener callback into a recorder entry: start, finished, or a failed entry
     * carrying the code and message.
     */
    private static PlayActionListener played(Recorder<?> recorder) {
        return new PlayActionListener() {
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
    public void catalogueListsBothStoresAndTellsDangerousActions() {
        List<ActionInfo> actions = api.getActionList();
        List<String> names = new ArrayList<>();
        for (ActionInfo action : actions) {
            names.add(action.getName());
        }
        assertEquals("[bow, wave, flip]", names.toString());
        // A single lookup names wave by its second column, yet the HashSet check expects it to
        // equal the listed entry.
        ActionInfo wave = api.getActionInfo("wave");
        assertEquals("挥手", wave.getName());
        assertTrue(new HashSet<>(actions).contains(wave));
        assertEquals("dance", api.getCustomizeActionList().get(0).getName());
        assertTrue(api.getCustomizeActionInfo("dance").isCustomize());
        // Customised rows are kept apart: they are missing from both the plain list and
        // getActionInfo.
        assertNull(api.getActionInfo("dance"));

        // A plain action is matched by its second name and a customised one by its key; an unknown
        // name is not dangerous.
        assertTrue(api.isDangerousAction("空翻"));
        assertFalse(api.isDangerousAction("wave"));
        assertTrue(api.isDangerousAction("dance"));
        assertFalse(api.isDangerousAction("nothing"));
    }

    @Test
    public void playedActionsAreReportedUntilTheyEnd() {
        List<ActionStoppedReceiver.Caused> causes = new ArrayList<>();
        ActionStoppedReceiver stopped = new ActionStoppedReceiver() {
            @Override
            protected void onActionStopped(Caused caused) {
                causes.add(caused);
            }
        };
        api.subscribeActionStoppedEvent(stopped);
        Recorder<Void> bow = new Recorder<>();
        api.playAction("bow", played(bow));
        assertEquals("[start, finished]", bow.await(2));
        Await.until(() -> causes.size() == 1);
        // Bow used motor 3, and finishing must release that hold.
        Await.until(() -> RobotMaster.get().getMasterPaths().holderOf("motor", "motor-3") == null);

        Recorder<Void> wave = new Recorder<>();
        api.playAction("wave", played(wave));
        // Only the start is awaited, because wave keeps running.
        wave.await(1);
        Await.until(api::isPlayingAction);
        assertEquals("挥手", api.getCurrentActionInfo().getName());
        assertFalse(api.currentActionIsDangerous());

        // The custom dance takes motors 1 and 2 and interrupts the wave.
        Recorder<Void> dance = new Recorder<>();
        api.playCustomizeAction("dance", played(dance));
        assertEquals("[start, failed 10004 Interrupted by another action.]", wave.await(2));
        assertTrue(api.currentActionIsDangerous());
        api.stopAction(null);
        assertEquals("[start, failed 10001 Interrupted by a stop request.]", dance.await(2));
        assertFalse(api.isPlayingAction());
        assertNull(api.getCurrentActionInfo());
        // Three stop causes arrive in order: bow finishing, wave interrupted by dance, and dance
        // stopped. Only the first two are checked.
        Await.until(() -> causes.size() == 3);
        assertEquals(ActionStoppedReceiver.Caused.FINISHED, causes.get(0));
        assertEquals(ActionStoppedReceiver.Caused.INTERRUPTED, causes.get(1));
        api.unsubscribeActionStoppedEvent(stopped);
    }

    @Test
    public void unknownActionsAndHeldMotorsFail() {
        Recorder<Void> unknown = new Recorder<>();
        api.playAction("nothing", played(unknown));
        // An unknown action still reports start before its failure.
        assertEquals("[start, failed 10005 No such action: nothing]", unknown.await(2));

        // Another session holds motor 3, so bow is refused with 403 before any start.
        Sessions.hold(5, "motor", "motor-3");
        Recorder<Void> bow = new Recorder<>();
        api.playAction("bow", played(bow));
        assertEquals("[failed 403 service forbidden]", bow.await(1));
    }
}
