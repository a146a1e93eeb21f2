package com.calrorex.master.competition;

/**
 * Result of activating a session; implement the pair you use. It is told once: a session that
 * later loses its resources to another is not told here (the session logs it).
 */
public interface ActivateCallback {

    default void onSuccess(String sessionId) {
    }

    default void onFailure(ActivateException e) {
    }

    default void onActivateSuccess(String sessionId) {
    }

    default void onActivateFailure(ActivateException e) {
    }
}
