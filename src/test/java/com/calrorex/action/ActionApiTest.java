/*
 * Tests ActionApi against an action catalogue served by ActionProvider and against a motor service
 * and an action service registered with RobotMaster, all rebuilt before each test. The catalogue
 * has two regular actions, bow and wave, and one custom action, dance. Bow's time column is 50 and
 * the others' is 60000, so bow ends on its own while wave and dance keep playing until stopped.
 * Recorder collects the results of asynchronous calls as strings such as "[ok null]" or "[failed
 * code message]".
 */
package com.calrorex.action;

import com.calrorex.action.receiver.ActionStoppedReceiver;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.motion.protos.Motion;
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
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The 001 actions: the catalogue with its 001 columns, playing and stopping, and their events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ActionApiTest {

    private final ActionApi api = ActionApi.get();

    @Before
    public void robotWithActions() {
        Robolectric.setupContentProvider(ActionProvider.class, ActionStore.AUTHORITY)
                .add(ActionProvider.ACTIONS, "bow", "鞠躬", "bow", 50, false, "3")
                .add(ActionProvider.ACTIONS, "wave", "挥手", "wave", 60000, true, "1,2")
                .add(ActionProvider.CUSTOMIZE_ACTIONS, "dance", "舞", "dance", 60000, false, null);
        MotorService motors = RobotMaster.get().addService("motor", new MotorService(true));
        RobotMaster.get().addService("action", new ActionService(motors));
    }

    @Test
    public void catalogueReadsTheActionNames() {
        List<Motion.Action> actions = api.getActionList();
        // Only the two ACTIONS rows count here; dance, from CUSTOMIZE_ACTIONS, appears only in the
        // custom list, which is why getCustomizeActionInfo("bow") is null.
        assertEquals(2, actions.size());
        assertEquals("wave", actions.get(1).getEnName());
        assertEquals(60000, actions.get(1).getTime());
        assertEquals("dance", api.getCustomizeActionList().get(0).getCnName());
        assertEquals("bow", api.getActionInfo("bow").getCnName());
        assertNull(api.getCustomizeActionInfo("bow"));
        // Follows the boolean column: true for wave and false for bow.
        assertTrue(api.unsafeAction("wave"));
        assertFalse(api.unsafeAction("bow"));
    }

    @Test
    public void aCatalogueThatCannotBeReadFailsTheListener() {
        // Leaves no provider under the authority, so the query cannot reach a catalogue.
        ShadowContentResolver.registerProviderInternal(ActionStore.AUTHORITY, null);
        Recorder<List<Motion.Action>> list = new Recorder<>();
        api.getActionList(list);
        assertEquals("[failed 500 can't access action provider]", list.await(1));
        // The synchronous form turns the same failure into an empty list instead of an error.
        assertTrue(api.getActionList().isEmpty());
    }

    @Test
    public void playedActionsAreReportedUntilTheyEnd() {
        List<String> stops = new CopyOnWriteArrayList<>();
        ActionStoppedReceiver receiver = new ActionStoppedReceiver() {
            @Override
            protected void onActionStopped(String action, Cause cause) {
                stops.add(action + " " + cause);
            }
        };
        api.subscribeEvent(receiver);
        Recorder<Void> bow = new Recorder<>();
        api.playAction("bow", bow);
        assertEquals("[ok null]", bow.await(1));

        Recorder<Void> wave = new Recorder<>();
        api.playAction("wave", wave);
        // Wave's time of 60000 keeps it playing long enough to be seen and stopped.
        Await.until(api::isPlaying);
        assertEquals("wave", api.currentAction().get(0).getId());
        assertTrue(api.unsafeAction());
        assertTrue(api.stopAction());
        // A stopped regular action fails its listener with 10001; the stopped custom action below
        // fails with 10010.
        assertEquals("[failed 10001 Interrupted by a stop request.]", wave.await(1));
        Recorder<Boolean> playing = new Recorder<>();
        api.isPlaying(playing);
        assertEquals("[ok false]", playing.await(1));
        assertNull(api.currentAction());

        Recorder<Void> dance = new Recorder<>();
        api.playCustomizeAction("dance", dance);
        Await.until(api::isPlaying);
        api.stopCustomizeActionByName("dance");
        assertEquals("[failed 10010 Interrupted by a stop request.]", dance.await(1));
        // Stop events arrive asynchronously, so the test waits for all three before checking their
        // order and causes; the custom stop reports ERROR, not INTERRUPTED_BY_STOP.
        Await.until(() -> stops.size() == 3);
        assertEquals("[bow FINISHED, wave INTERRUPTED_BY_STOP, dance ERROR]", stops.toString());
        api.unsubscribeEvent(receiver);
    }

    @Test
    public void unknownActionsAndHeldMotorsFail() {
        Recorder<Void> unknown = new Recorder<>();
        api.playAction("nothing", unknown);
        assertEquals("[failed 10005 No such action: nothing]", unknown.await(1));

        // Holding motor-3, which the bow row's last column names, makes playing bow fail with 403
        // and the message that ActionErrorCode gives for it.
        Sessions.hold(5, "motor", "motor-3");
        Recorder<Void> bow = new Recorder<>();
        api.playAction("bow", bow);
        assertEquals("[failed 403 " + ActionErrorCode.forString(403) + "]", bow.await(1));
    }
}
