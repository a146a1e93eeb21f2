/*
 * Listener for skill lifecycle changes: a start, a pause with its SkillPauseCause, or a stop with
 * its SkillStopCause.
 */
package com.calrorex.master.skill;

public interface SkillLifecycleCallbacks {
    void onSkillStarted(SkillInfo skill);

    void onSkillPaused(SkillInfo skill, SkillPauseCause cause);

    void onSkillStopped(SkillInfo skill, SkillStopCause cause);
}
