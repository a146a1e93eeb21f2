/*
 * Immutable result handed to onStartFailed: the blocking component and two labels, which
 * RobotApplication fills with a skill key such as "avatar" and a Chinese text.
 */
package com.calrorex.mini;

import android.support.annotation.Keep;

import com.calrorex.master.component.ComponentBaseInfo;

@Keep
public final class RobotSkillInfo {
    private final ComponentBaseInfo componentBaseInfo;
    public final String enName;
    public final String cnName;

    public RobotSkillInfo(ComponentBaseInfo componentBaseInfo, String enName, String cnName) {
        this.componentBaseInfo = componentBaseInfo;
        this.enName = enName;
        this.cnName = cnName;
    }
}
