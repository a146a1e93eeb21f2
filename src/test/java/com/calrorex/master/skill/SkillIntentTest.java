/*
 * Registers HelloSkill with the robot stub before each test and sends SkillIntents through a
 * SkillManager over the global context. Echo intents addressed to this app's package or to no
 * package get a sticky progress then done, each carrying the sent Box. An action no skill handles
 * fails with 404. An intent with neither action nor utterance, or an utterance-only intent sent
 * for a result, is refused with IllegalArgumentException.
 */
package com.calrorex.master.skill;

import com.calrorex.master.Master;
import com.calrorex.master.skill.HelloSkill.Box;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Skill intents with results, to a skill of the same app (objects pass through SkillParamCache)
 * and to any skill (marshalled), answered by the skill that the robot finds for the action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SkillIntentTest {

    private final List<String> got = new CopyOnWriteArrayList<>();
    private SkillManager skills;

    @Before
    public void setUp() {
        RobotMaster.get().getSkills().addAppSkill("hello", HelloSkill.class);
        skills = new SkillManager(Master.get().getGlobalContext());
    }

    /**
     * packageName selects the route the tests compare: this app's own package, or null.
     */
    private static SkillIntent echo(String packageName, String value) {
        return new SkillIntent.Builder().setAction("/hello/echo").setPackageName(packageName)
                .setParam(new Box<>(value)).build();
    }

    @Test
    public void intentsToTheAppsOwnSkillPassObjects() {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // The first result is awaited before the sticky intent is sent, so the three entries
        // arrive in a fixed order.
        skills.sendIntentForResult(echo(self, "a"), Box.class).done(box -> got.add("done " + box.value));
        Await.until(() -> got.size() == 1);
        skills.sendIntentForStickyResult(echo(self, "b"), Box.class, Box.class)
                .progress(box -> got.add("progress " + box.value))
                .done(box -> got.add("done " + box.value));
        Await.until(() -> got.size() == 3);
        assertEquals("[done a, progress b, done b]", got.toString());
    }

    @Test
    public void intentsToAnySkillAreMarshalled() {
        skills.sendIntentForStickyResult(echo(null, "c"), Box.class, Box.class)
                .progress(box -> got.add("progress " + box.value))
                .done(box -> got.add("done " + box.value));
        Await.until(() -> got.size() == 2);
        assertEquals("[progress c, done c]", got.toString());
    }

    @Test
    public void anIntentNoSkillAnswersFails() {
        // No skill is registered for "/nobody/here", so only the fail callback fires, with 404.
        skills.sendIntent(new SkillIntent.Builder().setAction("/nobody/here").build())
                .fail(e -> got.add("failed " + e.getCode()));
        Await.until(() -> got.size() == 1);
        assertEquals("[failed 404]", got.toString());
    }

    @Test
    public void anIntentNeedsExactlyOneOfActionAndUtterance() {
        try {
            skills.sendIntent(new SkillIntent.Builder().build());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            skills.sendIntentForResult(new SkillIntent.Builder().setUtterance("hi").build(), Box.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
