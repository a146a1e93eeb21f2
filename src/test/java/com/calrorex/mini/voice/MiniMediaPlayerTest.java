/*
 * Drives MiniMediaPlayer against a stub voice service whose session states follow the player's
 * calls. Each test registers the service as the "voice" master service and behind the
 * BinderProvider content provider. It also gives Robolectric's shadow media player a clip for the
 * song path so prepare succeeds. A prepared player has a session in the service that start, stop,
 * reset and release move through STARTED, STOPPED, IDLE and removal. The service can stop a
 * player, push a volume or die, which completes the player, and failures come back as
 * VoiceException codes or error callbacks.
 */
package com.calrorex.mini.voice;

import com.calrorex.master.Master;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.mini.voice.protos.VoiceProto;
import com.calrorex.stub.robot.BinderProvider;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.VoiceService;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * A media player plays only in its session of the robot's voice service, which stops it, sets its
 * volume and may die under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MiniMediaPlayerTest {

    private static final String SONG = "/sdcard/music/song.mp3";

    /**
     * Sets up everything a player needs; create with no voice service registered fails with 404,
     * as the last test shows.
     */
    private static VoiceService voiceService() {
        VoiceService voice = RobotMaster.get().addService("voice", new VoiceService());
        Robolectric.setupContentProvider(BinderProvider.class, BinderProvider.AUTHORITY).serve(voice);
        // MediaInfo(60000, 0) gives the shadow player a 60000 ms duration and no preparation delay
        // for SONG.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return voice;
    }

    /**
     * Creates, wires and prepares a player; both listeners append to got, which tests read to see
     * how playback ended.
     */
    private static MiniMediaPlayer player(List<String> got) throws Exception {
        MiniMediaPlayer player = MiniMediaPlayer.create(Master.get().getGlobalContext(), VoiceProto.Source.UNKNOWN);
        player.setOnCompletionListener(mp -> got.add("completed"));
        player.setOnErrorListener((mp, what, extra) -> got.add("error " + what));
        player.setDataSource(SONG);
        player.prepare();
        return player;
    }

    @Test
    public void playsInItsVoiceSession() throws Exception {
        VoiceService voice = voiceService();
        List<String> got = new ArrayList<>();
        MiniMediaPlayer player = player(got);
        String session = voice.sessions().get(0);
        // The service reaches PREPARED asynchronously, hence the wait before start.
        Await.until(() -> voice.stateOf(session) == VoiceService.State.PREPARED);

        player.start();
        Await.until(player::isPlaying);
        assertEquals(VoiceService.State.STARTED, voice.stateOf(session));
        // Stopping fires the completion listener once, as the assertion after the wait shows.
        player.stop();
        Await.until(() -> voice.stateOf(session) == VoiceService.State.STOPPED);
        assertEquals("[completed]", got.toString());
        player.reset();
        Await.until(() -> voice.stateOf(session) == VoiceService.State.IDLE);
        player.release();
        // Release removes the session from the service's list entirely.
        Await.until(() -> voice.sessions().isEmpty());
    }

    @Test
    public void theVoiceServiceStopsSetsTheVolumeAndDies() throws Exception {
        VoiceService voice = voiceService();
        List<String> first = new ArrayList<>();
        MiniMediaPlayer one = player(first);
        one.start();
        Await.until(one::isPlaying);

        // Another player starts: the service stops the first one.
        List<String> second = new ArrayList<>();
        MiniMediaPlayer two = player(second);
        two.start();
        // The wait needs both effects: one completion entry for the first player and the second
        // one playing.
        Await.until(() -> first.size() == 1 && two.isPlaying());
        assertFalse(one.isPlaying());

        // A player created while the service is up receives volume changes pushed by the service
        // and records each through its callback.
        FakeMediaPlayer fake = FakeMediaPlayer.create(Master.get().getGlobalContext(), VoiceProto.Source.UNKNOWN);
        List<Float> volumes = new ArrayList<>();
        fake.setOnSetVolumeCallback(volumes::add);
        voice.setVolume(0.25f);
        Await.until(() -> volumes.contains(0.25f));

        // The service dies: the playing player completes.
        voice.die();
        // Only the second player was still playing, so only its listener records a completion.
        Await.until(() -> second.size() == 1);
        assertEquals("[completed]", second.toString());
        assertFalse(two.isPlaying());
    }

    @Test
    public void failuresReachTheCaller() throws Exception {
        try {
            // A null context gives code 400, while a real context with no voice service registered
            // gives 404.
            MiniMediaPlayer.create(null, VoiceProto.Source.UNKNOWN);
            fail();
        } catch (VoiceException e) {
            assertEquals(400, e.getCode());
        }
        try {
            MiniMediaPlayer.create(Master.get().getGlobalContext(), VoiceProto.Source.UNKNOWN);
            fail();
        } catch (VoiceException e) {
            assertEquals(404, e.getCode());
        }

        // A start in a session the service has closed fails, then completes.
        voiceService();
        List<String> got = new ArrayList<>();
        MiniMediaPlayer player = player(got);
        // Releasing first closes the session, so the start below arrives in a closed session and
        // produces error 101 followed by completion.
        player.release();
        player.start();
        Await.until(() -> got.size() == 2);
        assertEquals("[error 101, completed]", got.toString());
    }
}
