/*
 * Registers an app skill "hello" and a robot skill "dance" in the robot stub, then watches them
 * through two APIs. SkillManager lists started skills, stops an app skill named by
 * ComponentBaseInfo, and reports starts, pauses and stops to registered SkillLifecycleCallbacks.
 * SkillProxyCache gives one SkillProxy per connection id, and each proxy's skill list follows the
 * robot with or without a listener attached. Callbacks land in a thread-safe list, are awaited by
 * size, and are sorted where their order is not fixed.
 */
package com.calrorex.master.skill;

import com.calrorex.master.Master;
import com.calrorex.master.Unsafe;
import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.skillproxy.SkillProxy;
import com.calrorex.master.skillproxy.SkillProxyCache;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotSkills;
import com.calrorex.testing.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * The skills running on the robot: listed, stopped and watched, through SkillManager and through
 * SkillProxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SkillManagementTest {

    private final List<String> got = new CopyOnWriteArrayList<>();
    private RobotSkills robot;

    @Before
    public void setUp() {
        robot = RobotMaster.get().getSkills();
        robot.addAppSkill("hello", HelloSkill.class);
        // Added by name and two paths, with no class in this app, unlike hello.
        robot.addRobotSkill("dance", "/dance/execute", "/dance/stop");
    }

    /**
     * Sorting makes assertions independent of list order; sort(null) uses natural String order.
     */
    private static List<String> names(List<SkillInfo> skills) {
        List<String> names = new ArrayList<>();
        for (SkillInfo skill : skills) {
            names.add(skill.getName());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void skillManagerListsStopsAndWatchesSkills() {
        SkillManager skills = new SkillManager(Master.get().getGlobalContext());
        SkillLifecycleCallbacks callbacks = new SkillLifecycleCallbacks() {
            @Override
            public void onSkillStarted(SkillInfo skill) {
                got.add("started " + skill.getName());
            }

            @Override
            public void onSkillPaused(SkillInfo skill, SkillPauseCause cause) {
                got.add("paused " + skill.getName());
            }

            @Override
            public void onSkillStopped(SkillInfo skill, SkillStopCause cause) {
                got.add("stopped " + skill.getName() + " " + cause.getCause());
            }
        };
        skills.registerSkillLifecycleCallbacks(callbacks);
        robot.start("hello");
        robot.start("dance");
        // One started callback is expected per skill.
        Await.until(() -> got.size() == 2);
        assertEquals(List.of("dance", "hello"), names(skills.getStartedSkills()));

        robot.pause("dance", SkillPauseCause.DEFAULT);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Five entries are expected: two starts, the pause of dance, the stop of hello, and the
        // done of stopSkills, in no fixed order.
        skills.stopSkills(List.of(new ComponentBaseInfo("hello", app))).done(done -> got.add("stop asked"));
        Await.until(() -> got.size() == 5);
        assertEquals(List.of("dance"), names(skills.getStartedSkills()));
        // Unregistered before dance stops, so the final sorted list has no "stopped dance".
        skills.unregisterSkillLifecycleCallbacks(callbacks);
        robot.stop("dance", SkillStopCause.DEFAULT);
        Await.until(() -> RobotSkills.STOPPED.equals(robot.stateOf("dance")));
        assertEquals(List.of(), skills.getStartedSkills());
        // hello's stop, requested through stopSkills, is reported with cause 2.
        assertEquals(List.of("paused dance", "started dance", "started hello", "stop asked", "stopped hello 2"),
                got.stream().sorted().toList());
    }

    @Test
    public void skillProxyKeepsTheListOfSkills() {
        SkillProxyCache cache = new SkillProxyCache(Unsafe.get());
        SkillProxy proxy = cache.getProxy("connection-1");
        // The same connection id gives back the same proxy, while a different id creates another.
        assertSame(proxy, cache.getProxy("connection-1"));
        SkillProxy listened = cache.getProxy("connection-2");
        assertNotSame(proxy, listened);
        listened.addListener(new SkillProxy.SkillListener() {
            @Override
            public void onSkillStarted(SkillInfo skillInfo) {
                got.add("started " + skillInfo.getName());
            }

            @Override
            public void onSkillStopped(SkillInfo skillInfo, SkillStopCause cause) {
                got.add("stopped " + skillInfo.getName());
            }
        });

        robot.start("dance");
        Await.until(() -> got.size() == 1);
        // proxy has no listener, yet its list already holds dance once the other proxy's listener
        // has seen the start.
        assertEquals(List.of("dance"), names(proxy.getSkills()));
        assertEquals(List.of("dance"), names(listened.getSkills()));
        robot.start("hello");
        robot.stop("dance", SkillStopCause.DEFAULT);
        Await.until(() -> got.size() == 3);
        assertEquals(List.of("started dance", "started hello", "stopped dance"), got.stream().sorted().toList());
        // with a listener or without, the list follows the robot
        assertEquals(List.of("hello"), names(listened.getSkills()));
        assertEquals(List.of("hello"), names(proxy.getSkills()));

        // a start still queued while the list is read again is counted once
        robot.start("dance");
        proxy.refresh();
        // Four entries means exactly one more started callback, for dance.
        Await.until(() -> got.size() == 4);
        assertEquals(List.of("dance", "hello"), names(proxy.getSkills()));
    }
}
