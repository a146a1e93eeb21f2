/*
 * Tests StatisticsKit event routing: a Umeng event becomes a JSON report at a reporter service
 * added to RobotMaster, the reply to that report arrives on EventBus, and a UBT event becomes an
 * AnalyticsKit log line. It also checks that EventFactory and UbtEvent.getUbtConfiguration reject
 * a blank package, a null package and configurations of the wrong platform.
 */
package com.calrorex.eventstatistics;

import com.calrorex.eventstatistics.config.Configuration;
import com.calrorex.eventstatistics.event.EventFactory;
import com.calrorex.eventstatistics.event.UbtEvent;
import com.calrorex.master.transport.message.parcel.AbstractParam;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.ReporterService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.Response;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

/**
 * Umeng events go to the robot's reporter app, whose replies are posted to EventBus; UBT events go
 * to the analytics library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class StatisticsTest {

    public static class Replies {
        /**
         * Copy-on-write, because Await polls this list while replies are being added.
         */
        final List<Response> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onReply(Response response) {
            got.add(response);
        }
    }

    @Test
    public void eventsReachTheReporterAndTheAnalyticsLibrary() {
        ReporterService reporter = RobotMaster.get().addService(ReporterService.NAME, new ReporterService());
        Replies replies = new Replies();
        HashMap<String, String> bag = new HashMap<>();
        bag.put("song", "happy");
        // The subscriber is registered only while the event is sent, and it is unregistered in
        // finally even if the wait fails.
        EventBus.getDefault().register(replies);
        try {
            // Initialized with the test application before any event is created.
            StatisticsKit.initialize(RuntimeEnvironment.getApplication());
            EventFactory.createUmengEvent("com.example.app", 0).onEvent("play", bag, 12);
            Await.until(() -> replies.got.size() == 1);
        } finally {
            EventBus.getDefault().unregister(replies);
        }
        // The report is compared as parsed JSON, so key order and whitespace don't matter. It
        // holds the event name, package, platform, duration 12, an empty eventValue and the bag as
        // an object.
        assertEquals(JsonParser.parseString("{\"eventName\":\"play\",\"level\":\"3\",\"packageName\":\"com.example.app\","
                        + "\"platform\":\"UMENG\",\"duration\":12,\"eventValue\":\"\",\"bag\":{\"song\":\"happy\"}}"),
                reporter.getReports().get(0));
        // The reply's param data is a JSON body that counts the one report received.
        assertEquals("{\"reports\":1}", new String(((AbstractParam) replies.got.get(0).getParam()).getData()));

        EventFactory.createUbtEvent("com.example.app").onEvent("play", bag);
        // The UBT event goes to the analytics log, not to the reporter. Its line is the second one
        // under that tag.
        assertEquals("event play {song=happy}", ShadowLog.getLogsForTag("AnalyticsKit").get(1).msg);
    }

    @Test
    public void configurationsAreChecked() {
        // A blank package and a null package are rejected. A Umeng configuration is refused as
        // UBT, a configuration with no platform is unsupported, and null returns the DEFAULT_UBT
        // instance itself.
        assertThrows(IllegalArgumentException.class, () -> EventFactory.createUmengEvent(""));
        assertThrows(IllegalArgumentException.class, () -> EventFactory.createUbtEvent(null));
        assertThrows(IllegalArgumentException.class, () -> UbtEvent.getUbtConfiguration(Configuration.DEFAULT_UMENG));
        Configuration noPlatform = new Configuration.Builder().packageName("com.example.app").build();
        assertThrows(UnsupportedOperationException.class, () -> UbtEvent.getUbtConfiguration(noPlatform));
        assertSame(Configuration.DEFAULT_UBT, UbtEvent.getUbtConfiguration(null));
    }
}
