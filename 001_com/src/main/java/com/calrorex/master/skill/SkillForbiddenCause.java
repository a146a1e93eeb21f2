/*
 * Declares an empty class in the skill package that holds no state.
 */
package com.calrorex.master.skill;

public class SkillForbiddenCause {
}
