/*
 * Records a timeline of numbered markers, writes it to a log file named after the tag, and checks
 * the formatted error logger. The main looper clock is advanced by hand, so the elapsed times in
 * the file are exact.
 */
package com.calrorex.mini.logmarker;

import android.os.Looper;

import com.calrorex.mini.TestRobotApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MarkerLogTest {

    @Test
    public void aTimelineIsLoggedToTheTagsFile() throws IOException {
        MarkerLog.setTag("Timing");
        MarkerLog.setLog2File(true);
        MarkerLog log = MarkerLog.get();
        log.add("asked", 1);
        // A timeline of 0 ms is neither logged nor cleared.
        log.finish("too short");
        // Moves the clock 30 ms. The asked marker, kept through the too-short finish, becomes the
        // +0 entry and answered lands at +30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        log.add("answered", 2);
        log.finish("request");

        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ulog/Timing.log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each finish writes its total time and label, then one line per marker with its offset
        // from the first marker and its number.
        assertTrue(text, text.endsWith(":\n(30   ms) request\n(+0   ) [ 1] asked\n(+30  ) [ 2] answered\n"));
        assertFalse(text.contains("too short"));

        IOException failure = new IOException("disk full");
        // The arguments are formatted into the message, which is logged under the current tag with
        // the same exception object attached.
        MarkerLog.Logger.e(failure, "write failed at %d%%", 90);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Timing");
        assertEquals("write failed at 90-", logs.get(logs.size() - 1).msg);
        assertSame(failure, logs.get(logs.size() - 1).throwable);
    }
}
