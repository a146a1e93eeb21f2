/*
 * Tests SysEventApi subscriptions to the robot's system events through the stub SysEventService.
 * Key events go to subscribed receivers by priority. A skill subscribes head, volume and power
 * keys when it starts and drops them all on stop, and an app receiver at HIGH priority takes the
 * head single click ahead of it. Battery and activation changes reach their receivers and can be
 * read back synchronously or through listeners from the "sys_event" service, and both reads fail
 * with 404 without that service. Tests wait on the stub's subscriber lists because subscribing and
 * unsubscribing complete asynchronously.
 */
package com.calrorex.mini.sysevent;

import android.os.Looper;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.masterevent.protos.SysMasterEvent.TouchEventType;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.event.BatteryEvent;
import com.calrorex.mini.sysevent.event.HeadEvent;
import com.calrorex.mini.sysevent.event.PowerButtonEvent;
import com.calrorex.mini.sysevent.event.SysActiveEvent;
import com.calrorex.mini.sysevent.event.VolumeEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.listener.subscribe.GetBatteryInfoListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetSysActiveStatusListener;
import com.calrorex.mini.sysevent.receiver.BatteryEventReceiver;
import com.calrorex.mini.sysevent.receiver.KeyEventReceiver;
import com.calrorex.mini.sysevent.receiver.SingleClickReceiver;
import com.calrorex.mini.sysevent.receiver.SysActiveStatusEventReceiver;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotSkills;
import com.calrorex.stub.robot.SysEventService;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System events of the 004 set: keys reach the skill and the app by priority; battery and
 * activation changes reach their receivers and are queried on "sys_event".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SysEventApiTest {

    /**
     * Static because KeysSkill is registered by class, so its Keys receivers can only reach shared
     * state; it outlives each test instance, which is why the tests that read it clear it first.
     */
    static final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Hears the head, the volume keys and the power button while it runs.
     */
    public static class KeysSkill extends MasterSkill {

        /**
         * The tests refer to the skill by this same string when adding, starting and stopping it.
         */
        @Override
        public String getName() {
            return "keys";
        }

        @Override
        protected void onSkillStart() {
            // Each event is bound to this skill, which lets unsubscribeBySkill in onSkillStop
            // remove all three at once.
            SysEventApi.get().subscribe(HeadEvent.newInstance(this), new Keys("keys"));
            SysEventApi.get().subscribe(VolumeEvent.newInstance(this), new Keys("keys"));
            SysEventApi.get().subscribe(PowerButtonEvent.newInstance(this), new Keys("keys"));
        }

        @Override
        protected void onSkillStop(SkillStopCause cause) {
            // This is why, after the skill stops, the head action falls back to one subscriber and
            // the volume and power actions empty.
            SysEventApi.get().unsubscribeBySkill(this);
        }
    }

    /**
     * Records every click as "who keyCode type" and returns the result of add, which is always
     * true for this list, so each click it gets counts as taken.
     */
    static class Keys extends KeyEventReceiver {
        final String who;

        Keys(String who) {
            this.who = who;
        }

        @Override
        public boolean onSingleClick(KeyEvent event) {
            return heard.add(who + " " + event.keyCode() + " " + event.type());
        }

        @Override
        public boolean onDoubleClick(KeyEvent event) {
            // Double and long clicks reuse the single-click path so every kind lands in heard in
            // the same format.
            return onSingleClick(event);
        }

        @Override
        public boolean onLongClick(KeyEvent event) {
            return onSingleClick(event);
        }
    }

    /**
     * Builds the touch payload the stub delivers: a click type plus a numeric key code.
     */
    private static SysMasterEvent.TouchEvent touch(TouchEventType type, int keycode) {
        return SysMasterEvent.TouchEvent.newBuilder().setType(type)
                .setKeycode(SysMasterEvent.KeyCode.newBuilder().setKeycode(keycode)).build();
    }

    @Test
    public void keysReachTheSkillAndTheAppByPriority() {
        RobotMaster robot = RobotMaster.get();
        SysEventService events = robot.getSysEvents();
        heard.clear();
        // The skill is registered by class and then started; the wait covers both the STARTED
        // state and its asynchronous subscription, checked through the power shutdown action.
        robot.getSkills().addAppSkill("keys", KeysSkill.class);
        robot.getSkills().start("keys");
        Await.until(() -> RobotSkills.STARTED.equals(robot.getSkills().stateOf("keys"))
                && events.subscribersOf(ActionRegistry.powerShutdownAction).contains("keys"));
        // Subscribed later, but at a higher priority than the skill's (NORMAL when not set).
        SingleClickReceiver app = new SingleClickReceiver() {
            @Override
            public boolean onSingleClick(KeyEvent event) {
                return heard.add("app " + event.keyCode() + " " + event.type());
            }
        };
        // Only head events are subscribed here, so volume and power clicks still go to the skill
        // alone.
        SysEventApi.get().subscribe(HeadEvent.newInstance().setPriority(SysMasterEvent.Priority.HIGH), app);
        // Two subscribers on the head action: the skill's and this one.
        Await.until(() -> events.subscribersOf(ActionRegistry.racketHeadAction).size() == 2);

        // The single click is recorded only by the app; the double click on the next line is
        // recorded by the skill, not the app, as the expected list shows.
        assertTrue(events.touch(ActionRegistry.racketHeadAction, touch(TouchEventType.SINGLE_CLICK, 1)));
        assertTrue(events.touch(ActionRegistry.racketHeadAction, touch(TouchEventType.DOUBLE_CLICK, 1)));
        assertTrue(events.touch(ActionRegistry.volumeUpKeyDownAction, touch(TouchEventType.SINGLE_CLICK, 2)));
        // touch returns true when some receiver took the event; each of these four is taken by one
        // receiver, giving the four entries below.
        assertTrue(events.touch(ActionRegistry.powerShutdownAction, touch(TouchEventType.LONG_PRESS, 26)));
        assertEquals("[app KEYCODE_HEAD SINGLE_CLICK, keys KEYCODE_HEAD DOUBLE_CLICK, "
                + "keys KEYCODE_VOLUME_UP_KEY_DOWN SINGLE_CLICK, keys KEYCODE_POWER_KEY_DOWN LONG_PRESS]",
                heard.toString());

        // Stopping runs onSkillStop, and the wait then confirms that the head action keeps only
        // the app while the volume and power actions are empty.
        robot.getSkills().stop("keys", new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
        Await.until(() -> events.subscribersOf(ActionRegistry.racketHeadAction).size() == 1
                && events.subscribersOf(ActionRegistry.volumeUpKeyDownAction).isEmpty()
                && events.subscribersOf(ActionRegistry.powerClickAction).isEmpty());
        // With only the app left, the double click finds no taker and touch returns false.
        assertFalse(events.touch(ActionRegistry.racketHeadAction, touch(TouchEventType.DOUBLE_CLICK, 1)));
        SysEventApi.get().unsubscribe(app);
        Await.until(() -> events.subscribersOf(ActionRegistry.racketHeadAction).isEmpty());
    }

    @Test
    public void batteryChangesReachTheReceiverAndAreQueried() {
        RobotMaster robot = RobotMaster.get();
        // addService returns the same SysEventService used for subscriptions, now registered under
        // "sys_event" so the queries below can reach it.
        SysEventService events = robot.addService("sys_event", robot.getSysEvents());
        List<String> got = new CopyOnWriteArrayList<>();
        BatteryEventReceiver receiver = new BatteryEventReceiver() {
            @Override
            public boolean onReceive(BatteryEvent event) {
                return got.add(event.getStatus() + " " + event.getLevel() + " " + event.getLevelStatus());
            }
        };
        SysEventApi.get().subscribe(BatteryEvent.newInstance(), receiver);
        Await.until(() -> events.subscribersOf(ActionRegistry.batteryStateAction).size() == 1);

        // Status 2, level 80 and level status 1 are pushed to the receiver and kept by the stub,
        // so both reads below report the same triple.
        assertTrue(events.setBattery(2, 80, 1));
        // The sync read returns the stored data directly; the async read reports it through the
        // listener, giving the second entry.
        assertEquals(80, SysEventApi.get().getCurrentBatteryInfoSync().getLevel());
        SysEventApi.get().getCurrentBatteryInfo(new GetBatteryInfoListener() {
            @Override
            public void onSuccess(SysMasterEvent.BatteryStatusData s) {
                got.add("query " + s.getStatus() + " " + s.getLevel() + " " + s.getLevelStatus());
            }

            @Override
            public void onFailure(CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        Await.until(() -> got.size() == 2);
        assertEquals("[2 80 1, query 2 80 1]", got.toString());
        SysEventApi.get().unsubscribe(receiver);
        Await.until(() -> events.subscribersOf(ActionRegistry.batteryStateAction).isEmpty());
    }

    @Test
    public void activationChangesReachTheReceiverAndAreQueried() {
        RobotMaster robot = RobotMaster.get();
        SysEventService events = robot.addService("sys_event", robot.getSysEvents());
        List<String> got = new CopyOnWriteArrayList<>();
        SysActiveStatusEventReceiver receiver = new SysActiveStatusEventReceiver() {
            @Override
            public boolean onReceive(SysActiveEvent event) {
                return got.add(event.getOldStatus() + " > " + event.getNewStatus());
            }
        };
        SysEventApi.get().subscribe(SysActiveEvent.newInstance(), receiver);
        Await.until(() -> events.subscribersOf(ActionRegistry.sysActiveStatusAction).size() == 1);

        // The stub moves the status from ACTIVE to STANDBY; the event and the query both carry
        // that old and new pair.
        assertTrue(events.changeActiveStatus(SysMasterEvent.ActivieStatusType.STANDBY));
        assertEquals(SysMasterEvent.ActivieStatusType.STANDBY,
                SysEventApi.get().getCurrentSysActiveStatusSync().getNewStatus());
        SysEventApi.get().getCurrentSysActiveStatus(new GetSysActiveStatusListener() {
            @Override
            public void onSuccess(SysMasterEvent.ActiveStatusData s) {
                got.add("query " + s.getOldStatus() + " > " + s.getNewStatus());
            }

            @Override
            public void onFailure(CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        Await.until(() -> got.size() == 2);
        assertEquals("[ACTIVE > STANDBY, query ACTIVE > STANDBY]", got.toString());
        SysEventApi.get().unsubscribe(receiver);
        Await.until(() -> events.subscribersOf(ActionRegistry.sysActiveStatusAction).isEmpty());
    }

    @Test
    public void aRefusedSubscriptionOrAnotherReceiversEventIsNotTaken() {
        SysEventService events = RobotMaster.get().getSysEvents();
        heard.clear();
        // One receiver is reused for both subscriptions to show neither delivers anything to it.
        Keys keys = new Keys("app");
        // The robot publishes no such event: its answer carries no uuid, and nothing is stored.
        SysEventApi.get().subscribe(new KeyEvent("com.example.no.such.event") {
        }, keys);
        // Draining the main looper handles the subscription reply on this thread, so the empty set
        // is checked after the reply and not before it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keys.getUuidSet().isEmpty());

        // A battery change does not go to a receiver of keys.
        SysEventApi.get().subscribe(BatteryEvent.newInstance(), keys);
        // The subscription itself goes through, so the stub lists one subscriber.
        Await.until(() -> events.subscribersOf(ActionRegistry.batteryStateAction).size() == 1);
        // The key receiver doesn't take the battery change, so setBattery returns false and heard
        // stays empty.
        assertFalse(events.setBattery(1, 50, 0));
        assertTrue(heard.isEmpty());
        SysEventApi.get().unsubscribe(keys);
        Await.until(() -> events.subscribersOf(ActionRegistry.batteryStateAction).isEmpty());
    }

    @Test
    public void queriesFailWhenTheServiceDoesNotAnswer() {
        // No "sys_event" service: the robot answers 404.
        assertNull(SysEventApi.get().getCurrentBatteryInfoSync());
        assertNull(SysEventApi.get().getCurrentSysActiveStatusSync());
        List<String> got = new CopyOnWriteArrayList<>();
        SysEventApi.get().getCurrentBatteryInfo(new GetBatteryInfoListener() {
            @Override
            public void onSuccess(SysMasterEvent.BatteryStatusData s) {
                got.add("battery");
            }

            @Override
            public void onFailure(CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        SysEventApi.get().getCurrentSysActiveStatus(new GetSysActiveStatusListener() {
            @Override
            public void onSuccess(SysMasterEvent.ActiveStatusData s) {
                got.add("active");
            }

            @Override
            public void onFailure(CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        // Both queries are sent before waiting, so got reaches two only once each listener's
        // onFailure has recorded its 404.
        Await.until(() -> got.size() == 2);
        assertEquals("[failed 404, failed 404]", got.toString());
    }
}
