/*
 * Checks that Recorder records only for a competition session that it competes in and that is
 * active. Before activation, record fails with 403. After activation, the progress chunks, joined
 * in arrival order, must equal the tone of the speech record service. A session without the
 * recorder is rejected at once with IllegalArgumentException. The recorder's Handler is on the
 * main looper, which Await runs while polling, so its callbacks are delivered during the waits.
 */
package com.calrorex.speech;

import android.os.Handler;
import android.os.Looper;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.SpeechRecordService;
import com.calrorex.stub.robot.SpeechService;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Recording from the robot's speech service in a competition session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class RecorderTest {

    @Test
    public void recordingDeliversTheSpeechServiceAudioOnceTheSessionIsActive() {
        RobotMaster.get().addService("speech", new SpeechRecordService());
        // the wake-ups come from the same service
        RobotMaster.get().addService("speech", new SpeechService());
        // A main-looper handler makes the recorder's posts run inside Await's idle calls.
        Recorder recorder = new Recorder(new Handler(Looper.getMainLooper()));
        // addCompeting returns the session, so the recorder is registered in the same expression.
        CompetitionSession session = Master.get().getGlobalContext().openCompetitionSession().addCompeting(recorder);

        // The session is not activated yet, so this promise settles as a failure carrying code 403
        // instead of throwing.
        ProgressivePromise<Void, RecordException, Recorder.RecordProgress> refused = recorder.record(session);
        Await.until(() -> !refused.isPending());
        assertEquals(403, refused.getFail().getCode());

        AtomicBoolean active = new AtomicBoolean();
        // Activation completes asynchronously, and the flag records when the callback arrives.
        session.activate(new ActivateCallback() {
            @Override
            public void onActivateSuccess(String sessionId) {
                active.set(true);
            }
        });
        Await.until(active::get);
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        ProgressivePromise<Void, RecordException, Recorder.RecordProgress> recording = recorder.record(session);
        recording.progress(progress -> {
            RecordData data = progress.getRecordData();
            // Each chunk's buffer is exactly as long as its stated length, so the whole buffer is
            // written.
            assertEquals(data.getBuff().length, data.getLength());
            audio.write(data.getBuff(), 0, data.getLength());
        });
        Await.until(() -> !recording.isPending());
        assertTrue(recording.isResolved());
        // The expected bytes are what tone returns for CHUNKS * CHUNK_BYTES / 2, and the recording
        // must resolve rather than fail.
        assertArrayEquals(SpeechRecordService.tone(SpeechRecordService.CHUNKS * SpeechRecordService.CHUNK_BYTES / 2),
                audio.toByteArray());

        CompetitionSession without = Master.get().getGlobalContext().openCompetitionSession();
        // A session the recorder does not compete in throws right away, instead of returning a
        // failed promise.
        assertThrows(IllegalArgumentException.class, () -> recorder.record(without));
    }
}
