/*
 * Records named, timestamped markers in one shared MarkerLog. On finish, it logs the total span
 * and the gap before each marker through a nested Logger, and can also append the same text to a
 * file under the external cache dir. Callers get the instance with get(), call add for each step,
 * then call finish with a header, which clears the markers. setTag and setLog2File change the log
 * tag, the file name and file output for all later finishes. add and finish synchronize on the
 * instance, so markers from several threads land in one list.
 */
package com.calrorex.mini.logmarker;

import android.content.Context;
import android.os.SystemClock;

import com.calrorex.ulog.FwLoggerFactory2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for timing marker logs for requests.
 */
public class MarkerLog {

    static class Logger {
        /**
         * The tag to use for console logs.
         */
        static String TAG = "Logger";
        /**
         * Replaced by setTag, which also changes the file name that finish writes to, since finish
         * builds it from TAG.
         */
        private static com.calrorex.ulog.Logger LOGGER = FwLoggerFactory2.getLogger(TAG);

        /**
         * Overrides the default tag to use for console logs.
         */
        static void setTag(String tag) {
            // Logged through the old logger, before TAG and LOGGER are swapped.
            d("Changing log tag to %s", tag);
            TAG = tag;
            LOGGER = FwLoggerFactory2.getLogger(tag);
        }

        static void v(String format, Object... args) {
            LOGGER.v(buildMessage(format, args));
        }

        static void d(String format, Object... args) {
            LOGGER.d(buildMessage(format, args));
        }

        static void w(String format, Object... args) {
            LOGGER.w(buildMessage(format, args));
        }

        static void e(String format, Object... args) {
            LOGGER.e(buildMessage(format, args));
        }

        static void e(Throwable tr, String format, Object... args) {
            LOGGER.e(buildMessage(format, args), tr);
        }

        static void wtf(String format, Object... args) {
            LOGGER.wtf(buildMessage(format, args));
        }

        static void wtf(Throwable tr, String format, Object... args) {
            LOGGER.wtf(buildMessage(format, args), tr);
        }

        /**
         * Formats the caller's provided message and replaces any remaining
         * '%' characters with '-'.
         */
        private static String buildMessage(String format, Object... args) {
            // Skips String.format when no args are given, so finish can pass already formatted
            // text as the format without its '%' being parsed again.
            String msg = (args == null || args.length == 0) ? format
                    : String.format(Locale.US, format, args);

            // Any '%' that is left, for example from a marker name, becomes '-'.
            return msg.replace('%', '-');
        }
    }

    /**
     * With 0, finish logs only when the last marker is at least 1 ms later than the first.
     */
    private static final long MIN_DURATION_FOR_LOGGING_MS = 0;
    private static MarkerLog markerLog;
    private final List<Marker> mMarkers = new ArrayList<>();
    private static volatile boolean mLog2File = false;
    private static File dir;

    public static MarkerLog get() {
        if (markerLog == null) {
            synchronized (MarkerLog.class) {
                if (markerLog == null) {
                    markerLog = new MarkerLog();
                }
            }
        }
        return markerLog;
    }

    private MarkerLog() {
    }

    public static void setTag(String tag) {
        Logger.setTag(tag);
    }

    public static void setLog2File(boolean log2File) {
        // getContext is called only when enabling. The flag turns on only if an external cache dir
        // exists, and disabling keeps the old dir.
        File cacheDir = log2File ? getContext().getExternalCacheDir() : null;
        if (cacheDir != null) {
            dir = new File(cacheDir.getPath() + File.separator + "ulog");
        }
        mLog2File = log2File && cacheDir != null;
    }

    /**
     * Obtains the current application context through reflection.
     */
    private static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentApplication");
            return (Context) method.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("can't find class :android.app.ActivityThread.", e);
        }
    }

    public synchronized void add(String name, long threadId) {
        mMarkers.add(new Marker(name, threadId, SystemClock.elapsedRealtime()));
    }

    public synchronized void finish(String header) {
        long duration = getTotalDuration();
        // On an empty list or a span of 0 ms, this returns before clear, so those markers stay and
        // join the next finish.
        if (duration <= MIN_DURATION_FOR_LOGGING_MS) {
            return;
        }

        long prevTime = mMarkers.get(0).time;
        StringBuilder sb = new StringBuilder();
        String msg = String.format(Locale.US, "(%-4d ms) %s", duration, header);
        Logger.w(msg);
        if (mLog2File) {
            sb.append(">>>").append(System.currentTimeMillis()).append(":\n").append(msg).append("\n");
        }
        for (Marker marker : mMarkers) {
            long thisTime = marker.time;
            // For example, markers at 1000, 1003 and 1010 ms give a header of (10   ms) and lines
            // +0, +3 and +7, each padded to four digits.
            msg = String.format(Locale.US, "(+%-4d) [%2d] %s", thisTime - prevTime, marker.thread, marker.name);
            Logger.w(msg);
            if (mLog2File) {
                sb.append(msg).append("\n");
            }
            prevTime = thisTime;
        }
        if (mLog2File) {
            writeFileFromString(new File(dir, Logger.TAG + ".log"), sb.toString());
        }
        mMarkers.clear();
    }

    @Override
    protected void finalize() {
        // Flushes markers that were added but never finished, under a fixed header, and then logs
        // an error.
        if (mMarkers.size() > 0) {
            finish("Request on the loose");
            Logger.e("Marker log finalized without finish() - uncaught exit point for request");
        }
    }

    private long getTotalDuration() {
        if (mMarkers.size() == 0) {
            return 0;
        }

        long first = mMarkers.get(0).time;
        long last = mMarkers.get(mMarkers.size() - 1).time;
        return last - first;
    }

    private static class Marker {
        public final String name;
        public final long thread;
        public final long time;

        public Marker(String name, long thread, long time) {
            this.name = name;
            this.thread = thread;
            this.time = time;
        }
    }

    /**
     * Appends the content to the file, or overwrites it once it exceeds 512 KB.
     */
    private static void writeFileFromString(File file, String content) {
        if (file == null || content == null) return;
        if (!createOrExistsFile(file)) return;
        // FileWriter appends while the file is at most 512 KB. Above that, for example at 600 KB,
        // it opens without append, which truncates the file before writing.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, file.length() <= 512 * 1024))) {
            bw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        // An existing path counts only if it is a regular file; otherwise the parent dirs are made
        // first, then the file.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

}
