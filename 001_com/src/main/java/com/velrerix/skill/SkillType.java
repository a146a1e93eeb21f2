/*
 * Declares five plain constants that label a skill's type, without fields.
 */
package com.velrerix.skill;

public enum SkillType {
    Interruptible, Uninterruptible,Parallel,NoRecord,LowpowerRun
}
