/*
 * Logging contract with six levels, verbose through wtf, each in three forms: a message with
 * format arguments, the same with a throwable, and a throwable alone. getTag reports the tag the
 * logger writes under. ULog forwards to an implementation of it, and AndroidLogger implements it
 * over Android's Log.
 */
package com.calrorex.log;

public interface Logger {

    String getTag();

    void verbose(String message, Object... args);
    void verbose(Throwable t, String message, Object... args);
    void verbose(Throwable t);

    void debug(String message, Object... args);
    void debug(Throwable t, String message, Object... args);
    void debug(Throwable t);

    void info(String message, Object... args);
    void info(Throwable t, String message, Object... args);
    void info(Throwable t);

    void warn(String message, Object... args);
    void warn(Throwable t, String message, Object... args);
    void warn(Throwable t);

    void error(String message, Object... args);
    void error(Throwable t, String message, Object... args);
    void error(Throwable t);

    void wtf(String message, Object... args);
    void wtf(Throwable t, String message, Object... args);
    void wtf(Throwable t);
}
