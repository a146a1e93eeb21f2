package com.calrorex.master.competition;

/**
 * Result of activating a competition; failure also comes after activation when the competition
 * loses its resources to another.
 */
public interface CompetitionListener {

    void onActivated(String sessionId);

    void onActivateFailed(ActivateException e);
}
