/*
 * Checks under Robolectric that SpeechApi passes speech events from the robot master to subscribed
 * receivers and tracks ASR listening from the pushed ASR state. Each test subscribes anonymous
 * receivers that append a tag to the shared list got. It then waits with Await for the list to
 * grow and checks the order of tags and isAsrListening between steps. Receivers are unsubscribed
 * at the end so later tests start without them.
 */
package com.calrorex.mini.speech;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.speech.receivers.AsrStateReceiver;
import com.calrorex.mini.speech.receivers.InitResultReceiver;
import com.calrorex.mini.speech.receivers.WakeupAngelReceiver;
import com.calrorex.mini.speech.receivers.WakeupReceiver;
import com.calrorex.speech.protos.Speech;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.SpeechService;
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
 * Speech events and the ASR state of the 004 generation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SpeechApiTest {

    /**
     * Copy-on-write because receivers append from delivery threads while Await polls the size on
     * the test thread; JUnit 4 creates a fresh instance, and so a fresh list, for each test.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    @Test
    public void wakeUpAndAsrStateArePushedAndListeningIsAnswered() {
        SpeechService speech = RobotMaster.get().addService("speech", new SpeechService());
        WakeupReceiver wakeup = new WakeupReceiver() {
            @Override
            protected void onWakeup(Speech.WakeupParam param) {
                got.add("wakeup");
            }
        };
        WakeupAngelReceiver angel = new WakeupAngelReceiver() {
            @Override
            protected void onWakeupAngel(Speech.WakeupParam param) {
                got.add("angle");
            }
        };
        AsrStateReceiver asr = new AsrStateReceiver() {
            @Override
            protected void onStateChange(Speech.ASRState state, int error) {
                got.add("asr " + error);
            }
        };
        InitResultReceiver init = new InitResultReceiver() {
            @Override
            protected void onResult(Speech.InitResult result) {
                got.add("init");
            }
        };
        SpeechApi api = SpeechApi.get();
        api.subscribeEvent(wakeup);
        api.subscribeEvent(angel);
        api.subscribeEvent(asr);
        api.subscribeEvent(init);
        // The first entry, "init" by the final assertion, arrives from subscribing alone before
        // any wake-up, and listening is still false at that point.
        Await.until(() -> got.size() == 1);
        assertFalse(api.isAsrListening());

        speech.wakeUp();
        // One wakeUp yields three entries, wakeup, angle and "asr 0", taking got from 1 to 4, and
        // the ASR state it carries turns listening on.
        Await.until(() -> got.size() == 4);
        assertTrue(api.isAsrListening());
        // The code passed here comes back unchanged in the ASR state event, as the "asr -60" entry
        // shows, and listening turns off.
        speech.stopListening(-60);
        Await.until(() -> got.size() == 5);
        assertFalse(api.isAsrListening());
        assertEquals("[init, wakeup, angle, asr 0, asr -60]", got.toString());

        api.unsubscribeEvent(wakeup);
        api.unsubscribeEvent(angel);
        api.unsubscribeEvent(asr);
        api.unsubscribeEvent(init);
    }

    @Test
    public void withoutTheServiceNothingListensAndInitResultStaysSubscribed() {
        InitResultReceiver init = new InitResultReceiver() {
            @Override
            protected void onResult(Speech.InitResult result) {
                got.add("init");
            }
        };
        SpeechApi.get().subscribeEvent(init);
        assertFalse(SpeechApi.get().isAsrListening());

        // The speech service comes up later and says so.
        RobotMaster.get().pushEvent("/speech/initResult", ProtoParam.create(Speech.InitResult.getDefaultInstance()), false);
        // No speech service was added, yet the init result pushed straight onto
        // "/speech/initResult" still reaches the receiver, so the subscription holds without the
        // service.
        Await.until(() -> got.size() == 1);
        SpeechApi.get().unsubscribeEvent(init);
    }
}
