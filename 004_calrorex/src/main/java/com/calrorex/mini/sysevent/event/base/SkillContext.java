package com.calrorex.mini.sysevent.event.base;

import com.calrorex.master.skill.MasterSkill;

/**===========================================================
 * <p/>
 *  ── 技能上下文
 * <p/>
 * ===========================================================
 */
public interface SkillContext {

    /**
     * 持有当前的技能环境
     */
    void attachSkillContext(MasterSkill skill);

    /**
     * 获取当前所属环境的技能名称
     */
    String getSkillName();

}
