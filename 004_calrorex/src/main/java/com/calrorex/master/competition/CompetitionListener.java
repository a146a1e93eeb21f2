package com.calrorex.master.competition;

/**
 * Result of activating a competition, told once: a competition that later loses its resources to
 * another is not told here (the session logs it).
 */
public interface CompetitionListener {

    void onActivated(String sessionId);

    void onActivateFailed(ActivateException e);
}
