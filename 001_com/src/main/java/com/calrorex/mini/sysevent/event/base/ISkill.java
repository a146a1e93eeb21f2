/*
 * Binds an event to a skill and exposes that skill's name.
 */
package com.calrorex.mini.sysevent.event.base;

import com.calrorex.master.skill.MasterSkill;

public interface ISkill {
    void attachSkillContext(MasterSkill skill);

    String getSkillName();
}
