package com.calrorex.master.skillproxy;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillStopCause;

import java.util.List;

/**
 * A MasterContext that also lists skills and tells listeners when a skill starts or stops.
 */
public interface SkillProxy extends MasterContext {

    SkillClient getSkillClient();

    List<SkillInfo> getSkills();

    void addListener(SkillListener skillListener);

    void removeListener(SkillListener skillListener);

    void refresh();

    interface SkillListener {

        void onSkillStarted(SkillInfo skillInfo);

        /**
         * cause gives why the skill stopped.
         */
        void onSkillStopped(SkillInfo skillInfo, SkillStopCause cause);
    }
}
