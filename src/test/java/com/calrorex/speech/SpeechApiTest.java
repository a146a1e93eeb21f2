/*
 * Checks SpeechApi events and state against a robot master with a speech service and a microphone
 * service that wraps it. It covers the init result given on subscription, a wake-up followed by
 * the start of recognition, recognition ending with no speech, speech synthesis beginning and
 * ending, and setting and reading the access token. Receivers append labelled strings to got, and
 * awaitGot compares them in order and clears them. A second test expects no listening and an empty
 * token when no service is registered.
 */
package com.calrorex.speech;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.speech.parcelable.ASRState;
import com.calrorex.speech.parcelable.InitResult;
import com.calrorex.speech.parcelable.TTsState;
import com.calrorex.speech.parcelable.TokenState;
import com.calrorex.speech.protos.Speech;
import com.calrorex.speech.receivers.AsrStateReceiver;
import com.calrorex.speech.receivers.InitResultReceiver;
import com.calrorex.speech.receivers.TTsStateReceiver;
import com.calrorex.speech.receivers.TokenStateReceiver;
import com.calrorex.speech.receivers.WakeupReceiver;
import com.calrorex.stub.robot.MicrophoneService;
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
 * Speech state, wake-up and access token of the 001 generation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class SpeechApiTest {

    /**
     * Holds the labelled events in arrival order; it is copy-on-write, so it can be read while
     * receivers add to it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    private void awaitGot(String expected) {
        // Waits for as many entries as there are comma-space separated items, then compares the
        // whole list.
        Await.until(() -> got.size() == expected.split(", ").length);
        assertEquals("[" + expected + "]", got.toString());
        got.clear();
    }

    @Test
    public void speechEventsRecognitionAndTokenComeFromTheRobot() {
        SpeechService speech = RobotMaster.get().addService("speech", new SpeechService());
        // The microphone service wraps the same speech instance that the test drives.
        RobotMaster.get().addService("microphone_array_service", new MicrophoneService(speech));
        WakeupReceiver wakeup = new WakeupReceiver() {
            @Override
            protected void onWakeup(Speech.WakeupParam param) {
                got.add("wakeup");
            }
        };
        AsrStateReceiver asr = new AsrStateReceiver() {
            @Override
            protected void onStateChange(ASRState state) {
                // Recording start and the no-speaking error get short labels; any other state is
                // printed through its own string form.
                got.add("asr " + (state.recordingBegan() ? "began" : state.noSpeakingError() ? "no speaking" : state));
            }
        };
        TTsStateReceiver tts = new TTsStateReceiver() {
            @Override
            protected void onStateChange(TTsState state) {
                // The begin and end states get labels; any other state falls back to its string
                // form.
                got.add("tts " + (state.began() ? "began" : state.ended() ? "ended" : state));
            }
        };
        TokenStateReceiver token = new TokenStateReceiver() {
            @Override
            protected void onStateChange(TokenState state) {
                got.add("token " + state.errorCode());
            }
        };
        InitResultReceiver init = new InitResultReceiver() {
            @Override
            protected void onResult(InitResult result) {
                got.add("init " + result.resultCode());
            }
        };
        SpeechApi api = SpeechApi.get();
        api.subscribeEvent(wakeup);
        api.subscribeEvent(asr);
        api.subscribeEvent(tts);
        api.subscribeEvent(token);
        api.subscribeEvent(init);
        // No call is made to trigger it: subscribing alone is enough to receive an init result of
        // 0.
        awaitGot("init 0");

        // Recognition is not listening before any wake-up.
        assertFalse(api.isAsrListening());
        speech.wakeUp();
        // A single wake-up yields the wake-up event and then the recognition start, in that order.
        awaitGot("wakeup, asr began");
        assertTrue(api.isAsrListening());
        // Ending recognition with CODE_NO_SPEAKING and then speaking yields three events in order,
        // after which listening is false again.
        speech.stopListening(ASRState.CODE_NO_SPEAKING);
        speech.speak();
        awaitGot("asr no speaking, tts began, tts ended");
        assertFalse(api.isAsrListening());

        // Before any token is set, the token reads as empty.
        assertEquals("", api.getAccessToken());
        api.setAccessToken("abc", "verifier");
        awaitGot("token 0");
        // The token read back is the form the service reports, "token:" before the value set, not
        // the raw argument.
        assertEquals("token:abc", api.getAccessToken());
        // An empty token is refused with the unauthenticated code in the token state event.
        api.setAccessToken("", "verifier");
        awaitGot("token " + MicrophoneService.UNAUTHENTICATED);

        // Every one of the five receivers is unsubscribed.
        api.unsubscribeEvent(wakeup);
        api.unsubscribeEvent(asr);
        api.unsubscribeEvent(tts);
        api.unsubscribeEvent(token);
        api.unsubscribeEvent(init);
    }

    @Test
    public void withoutTheServicesNothingListensAndTheTokenIsEmpty() {
        assertFalse(SpeechApi.get().isAsrListening());
        assertEquals("", SpeechApi.get().getAccessToken());
    }
}
