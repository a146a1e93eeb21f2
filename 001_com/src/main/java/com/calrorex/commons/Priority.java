package com.calrorex.commons;

/**
 * Priority of a competition session. Its ordinal() is sent as the activation priority, so the
 * order of the constants matters: NORMAL is 2, the value that the mini APIs send for the same calls.
 */
public enum Priority {
    LOWEST,
    LOW,
    NORMAL
}
