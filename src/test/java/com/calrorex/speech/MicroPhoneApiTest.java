/*
 * Checks the microphone-array API against a robot master that hosts a microphone service built on
 * a speech service. It covers enabling and disabling wake-up events, the lock angle, recording and
 * authorization, and the 404 failures when no service is registered. Listeners and receivers
 * append strings to the shared got list. awaitGot then waits for the expected count, compares the
 * whole list and clears it, so each expectation sees only the entries from the steps since the
 * previous check.
 */
package com.calrorex.speech;

import com.calrorex.commons.ResponseListener;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.speech.parcelable.MicrophoneWakeupAngle;
import com.calrorex.speech.receivers.WakeupAngleReceiver;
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
 * The microphone array: wake word, wake-up angle, lock angle, recording and authorization.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MicroPhoneApiTest {

    /**
     * Holds the entries added by listeners and receivers, in arrival order. Being copy-on-write,
     * it can be read while callbacks add to it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    private void awaitGot(String expected) {
        // The count to wait for is the number of comma-space separated entries: "enable failed
        // 404, authorize failed 404" gives 2, and "angle 90" gives 1.
        Await.until(() -> got.size() == expected.split(", ").length);
        // List.toString joins the entries with ", " inside brackets, so the exact order of the
        // entries must match too.
        assertEquals("[" + expected + "]", got.toString());
        // Clearing makes the next call count from zero.
        got.clear();
    }

    /**
     * On success, records the name followed by the reply's string form, which for a void reply is
     * "null", as in "enable null". On failure, records the name, "failed" and the code, dropping
     * the message.
     */
    private <T> ResponseListener<T> listener(final String name) {
        return new ResponseListener<T>() {
            @Override
            public void onResponseSuccess(T t) {
                got.add(name + " " + t);
            }

            @Override
            public void onFailure(int code, String message) {
                got.add(name + " failed " + code);
            }
        };
    }

    @Test
    public void theWakeWordIsHeardOnlyWhenEnabled() {
        // Both services must be registered before the calls below; addService returns the service
        // it was given, so the test can drive it directly.
        MicrophoneService mic = RobotMaster.get().addService("microphone_array_service",
                new MicrophoneService(RobotMaster.get().addService("speech", new SpeechService())));
        MicroPhoneApi api = MicroPhoneApi.get();
        WakeupAngleReceiver receiver = new WakeupAngleReceiver() {
            @Override
            protected void onWakeup(MicrophoneWakeupAngle angle) {
                got.add("angle " + angle.angle());
            }
        };
        // The receiver is subscribed before enabling so that the wake word at 90 is delivered as
        // "angle 90".
        api.subscribeEvent(receiver);
        api.enable(listener("enable"));
        awaitGot("enable null");
        assertTrue(api.isEnable());
        mic.hearWakeWord(90);
        awaitGot("angle 90");
        api.disable(listener("disable"));
        awaitGot("disable null");
        assertFalse(api.isEnable());
        // After disable this wake word must add nothing. A stray "angle 30" would leave two
        // entries when the next awaitGot waits for one, so that check would fail.
        mic.hearWakeWord(30);
        api.unsubscribeEvent(receiver);

        api.setLockAngle(45);
        // The lock angle is read back from the service right away, with no waiting.
        assertEquals(45, mic.getLockAngle());
        api.startRecording();
        // Starting and stopping recording are observed by polling the service's state.
        Await.until(mic::isRecording);
        api.stopRecording();
        Await.until(() -> !mic.isRecording());

        api.authorize(listener("authorize"));
        // Without an access token, the unauthenticated code arrives through the success callback,
        // not through onFailure.
        awaitGot("authorize " + MicrophoneService.UNAUTHENTICATED);
        // Setting a token through SpeechApi makes the next authorize report 0.
        SpeechApi.get().setAccessToken("abc", "verifier");
        api.authorize(listener("authorize"));
        awaitGot("authorize 0");
    }

    @Test
    public void withoutTheServiceCallsFail() {
        // No service is registered in this test, so both calls fail with 404, in call order, and
        // the API stays disabled.
        MicroPhoneApi.get().enable(listener("enable"));
        MicroPhoneApi.get().authorize(listener("authorize"));
        awaitGot("enable failed 404, authorize failed 404");
        assertFalse(MicroPhoneApi.get().isEnable());
    }
}
