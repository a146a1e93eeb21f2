/*
 * Registers two policies in the robot stub and drives a PolicyManager through condition changes.
 * It checks both the fulfillments returned by the resolve methods and those pushed to listeners
 * registered for "pause-skill". Charging puts pausing in force, and low power while not charging
 * puts prohibiting in force. Listener updates arrive asynchronously and are awaited by list size.
 * A second test expects IllegalArgumentException for a null condition and for a resolve with no
 * fulfillment names.
 */
package com.calrorex.master.policy;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotPolicies;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Conditions told to the robot, and the fulfillments its policies put in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class PolicyManagerTest {

    private static final SimpleCondition CHARGING = new SimpleCondition.Builder("charging").build();
    private static final SimpleCondition LOW_POWER = new SimpleCondition.Builder("low-power").build();
    private static final Fulfillment PAUSE = new Fulfillment.Builder("pause-skill").build();
    private static final Fulfillment PROHIBIT = new Fulfillment.Builder("prohibit-skill").build();

    @Test
    public void fulfillmentsFollowTheConditionsMet() {
        RobotPolicies policies = RobotMaster.get().getPolicies();
        policies.addPolicy(new Policy(CHARGING, List.of(PAUSE)));
        policies.addPolicy(new Policy(new AndCondition(List.of(LOW_POWER, new NotCondition(CHARGING))),
                List.of(PROHIBIT)));
        PolicyManager manager = new PolicyManager();
        List<List<Fulfillment>> changes = new CopyOnWriteArrayList<>();
        OnFulfillmentChangeListener listener = changes::add;
        manager.registerFulfillmentListener(listener, "pause-skill");

        // Nothing is met yet, so neither fulfillment is in force.
        assertEquals(List.of(), manager.resolveFulfillment("pause-skill", "prohibit-skill"));
        manager.notifyConditionMet(CHARGING);
        assertTrue(policies.isMet(CHARGING));
        Await.until(() -> changes.size() == 1);
        assertEquals(List.of(PAUSE), changes.get(0));

        // Low power alone prohibits nothing while charging is met. Once charging is missed, the
        // AND condition holds and PROHIBIT is returned.
        assertEquals(List.of(), manager.notifyConditionMetThenResolveFulfillment(LOW_POWER, "prohibit-skill"));
        assertEquals(List.of(PROHIBIT), manager.notifyConditionMissedThenResolveFulfillment(CHARGING, "prohibit-skill"));
        Await.until(() -> changes.size() == 2);
        // When charging stops, the pause-skill listener receives an empty list.
        assertEquals(List.of(), changes.get(1));

        // With charging missed, the Meet variant on LOW_POWER returns PROHIBIT and the Miss
        // variant returns nothing.
        assertEquals(List.of(PROHIBIT), manager.resolveFulfillmentIfConditionMeet(LOW_POWER, "prohibit-skill"));
        assertEquals(List.of(), manager.resolveFulfillmentIfConditionMiss(LOW_POWER, "prohibit-skill"));
        manager.unregisterFulfillmentListener(listener);
        List<List<Fulfillment>> later = new CopyOnWriteArrayList<>();
        manager.registerFulfillmentListener(later::add, "pause-skill");
        manager.notifyConditionMet(CHARGING);
        Await.until(() -> later.size() == 1);
        assertEquals(List.of(PAUSE), later.get(0));
        // The unregistered listener's list stays at two, so it missed the second CHARGING.
        assertEquals(2, changes.size());
    }

    @Test
    public void aConditionAndNamesAreRequired() {
        PolicyManager manager = new PolicyManager();
        try {
            manager.notifyConditionMet(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A condition with no fulfillment names is refused.
            manager.resolveFulfillmentIfConditionMeet(CHARGING);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
