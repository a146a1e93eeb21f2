/*
 * Logger that writes to Android's Log under a fixed tag, formatting each message with
 * String.format before passing it on. Each level maps to the matching Log method. The
 * throwable-only forms pass a null message, except warn and wtf, which use the Log overloads that
 * take only a throwable.
 */
package com.calrorex.log.android;

import android.util.Log;

import com.calrorex.log.Logger;

public class AndroidLogger implements Logger {

    private final String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void verbose(String message, Object... args) {
        // String.format treats the message as a format string. A placeholder without an argument,
        // such as %d with no args, or a literal percent sign, as in "100%", makes it throw instead
        // of logging.
        Log.v(tag, String.format(message, args));
    }

    @Override
    public void verbose(Throwable t, String message, Object... args) {
        Log.v(tag, String.format(message, args), t);
    }

    @Override
    public void verbose(Throwable t) {
        // Passes a null message together with the throwable.
        Log.v(tag, null, t);
    }

    @Override
    public void debug(String message, Object... args) {
        Log.d(tag, String.format(message, args));
    }

    @Override
    public void debug(Throwable t, String message, Object... args) {
        Log.d(tag, String.format(message, args), t);
    }

    @Override
    public void debug(Throwable t) {
        Log.d(tag, null, t);
    }

    @Override
    public void info(String message, Object... args) {
        Log.i(tag, String.format(message, args));
    }

    @Override
    public void info(Throwable t, String message, Object... args) {
        Log.i(tag, String.format(message, args), t);
    }

    @Override
    public void info(Throwable t) {
        Log.i(tag, null, t);
    }

    @Override
    public void warn(String message, Object... args) {
        Log.w(tag, String.format(message, args));
    }

    @Override
    public void warn(Throwable t, String message, Object... args) {
        Log.w(tag, String.format(message, args), t);
    }

    @Override
    public void warn(Throwable t) {
        // Log.w has a tag-and-throwable overload, so no null message is needed here.
        Log.w(tag, t);
    }

    @Override
    public void error(String message, Object... args) {
        Log.e(tag, String.format(message, args));
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        Log.e(tag, String.format(message, args), t);
    }

    @Override
    public void error(Throwable t) {
        Log.e(tag, null, t);
    }

    @Override
    public void wtf(String message, Object... args) {
        Log.wtf(tag, String.format(message, args));
    }

    @Override
    public void wtf(Throwable t, String message, Object... args) {
        Log.wtf(tag, String.format(message, args), t);
    }

    @Override
    public void wtf(Throwable t) {
        Log.wtf(tag, t);
    }
}
