package com.calrorex.master.competition;

/**
 * Result of activating a session; implement the pair you use. Failure also comes after success
 * when the session loses its resources to another.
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
