/*
 * Records named, timestamped markers from any thread into one shared list, then on finish logs the
 * total span and each marker's delta from the one before, and empties the list. Callers use get()
 * for the single instance, add() markers as work goes on, and call finish() with a header. add and
 * finish lock on that instance. When setLog2File(true) finds an external cache dir, the same lines
 * are also appended to a file named after the current tag in a ulog subfolder.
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

public class MarkerLog {

    private static final long MIN_DURATION_FOR_LOGGING_MS	= 0;

    private final List<Marker> mMarkers = new ArrayList<>();

    private static volatile boolean mLog2File;
    /**
     * Folder for the log file. It is set only when setLog2File finds a cache dir, and turning file
     * logging off leaves it as it was.
     */
    private static File dir;

    private static MarkerLog markerLog;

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
        // The Context lookup runs only when enabling. If ActivityThread can't be reached,
        // getContext throws IllegalStateException.
        File cacheDir = log2File ? getContext().getExternalCacheDir() : null;
        if (cacheDir != null) {
            dir = new File(cacheDir.getPath() + File.separator + "ulog");
        }
        // File logging is on only when it is requested and a cache dir exists, so finish never
        // writes with a null dir.
        mLog2File = log2File && cacheDir != null;
    }

    /**
     * 获取ApplicationContext
     */
    private static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplicationMethod = activityThread.getDeclaredMethod("currentApplication");
            return (Context) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("can't find class :" + "android.app.ActivityThread.", e);
        }
    }

    public synchronized void add(String name, long threadId) {
        mMarkers.add(new Marker(name, threadId, SystemClock.elapsedRealtime()));
    }

    public synchronized void finish(String header) {
        long duration = getTotalDuration();
        // With no markers, one marker, or markers that share one timestamp, this returns 0 and
        // exits without clearing. Those markers then stay and appear in the next finish.
        if (duration <= 0) {
            return;
        }
        long prevTime = mMarkers.get(0).time;
        StringBuilder sb = new StringBuilder();
        // For a 37 ms span and header "req" this gives "(37   ms) req", with the number
        // left-aligned in four columns.
        String msg = String.format(Locale.US, "(%-4d ms) %s", duration, header);
        Logger.w(msg);
        if (mLog2File) {
            sb.append(">>>").append(System.currentTimeMillis()).append(":\n").append(msg).append("\n");
        }
        for (Marker marker : mMarkers) {
            long thisTime = marker.time;
            // prevTime starts at the first marker, so the first line always shows +0. A marker 5
            // ms later on thread 2 named "x" prints "(+5   ) [ 2] x".
            msg = String.format(Locale.US, "(+%-4d) [%2d] %s", (thisTime - prevTime), marker.thread, marker.name);
            Logger.w(msg);
            if (mLog2File) {
                sb.append(msg).append("\n");
            }
            prevTime = thisTime;
        }
        if (mLog2File) {
            // The file name follows Logger.TAG, so setTag moves output to another file; the
            // default tag writes Logger.log.
            writeFileFromString(new File(dir, Logger.TAG + ".log"), sb.toString());
        }
        mMarkers.clear();
    }

    @Override
    protected void finalize() {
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
        return (last - first);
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

    static class Logger {

        static String TAG = "Logger";
        private static com.calrorex.ulog.Logger LOGGER = FwLoggerFactory2.getLogger(TAG);

        /**
         * Change the log tag
         *
         * @param tag new tag
         */
        static void setTag(String tag) {
            // This is logged before the swap, so the message goes out under the old tag.
            d("Changing log tag to %s", tag);
            Logger.TAG = tag;

            LOGGER = FwLoggerFactory2.getLogger(TAG);
        }

        /**
         * Verbose log message with log tag.
         */
        static void v(String format, Object... args) {
            LOGGER.v(buildMessage(format, args));
        }

        /**
         * Debug log message with log tag.
         */
        static void d(String format, Object... args) {
            LOGGER.d(buildMessage(format, args));
        }

        /**
         * Warning log message with log tag.
         */
        static void w(String format, Object... args) {
            LOGGER.w(buildMessage(format, args));
        }

        /**
         * Error log message with log tag.
         */
        static void e(String format, Object... args) {
            LOGGER.e(buildMessage(format, args));
        }

        static void e(Throwable tr, String format, Object... args) {
            LOGGER.e(tr, buildMessage(format, args));
        }

        /**
         * HELP! WHAT A TERRIBLE FAILURE!!!
         */
        static void wtf(String format, Object... args) {
            LOGGER.wtf(buildMessage(format, args));
        }

        static void wtf(Throwable tr, String format, Object... args) {
            LOGGER.wtf(tr, buildMessage(format, args));
        }

        private static String buildMessage(String format, Object... args) {
            // With no arguments the text is used as is, so a literal '%' in a marker name can't
            // upset String.format. With arguments, mismatched specifiers make String.format throw.
            if (args != null && args.length != 0) {
                format = String.format(Locale.US, format, args);
            }

            // Any '%' left in the final text becomes '-', so "load 50%" is logged as "load 50-".
            return format.replace('%', '-');
        }
    }

    private static void writeFileFromString(File file, String string) {
        if (file == null || string == null) return;
        if (!createOrExistsFile(file)) return;
        // Append while the file is at most 512 KB, otherwise overwrite it
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, file.length() <= 512 * 1024))) {
            // 512 * 1024 is 524288 bytes, so a file already at 600000 bytes is truncated and
            // restarted with this entry. An I/O error only prints a stack trace.
            bw.write(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a file if it doesn't exist, otherwise do nothing.
     *
     * @param file The file.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    private static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // An existing path counts only if it is a regular file; a folder with the log's name makes
        // the write skip.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Create a directory if it doesn't exist, otherwise do nothing.
     *
     * @param file The file.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    private static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
