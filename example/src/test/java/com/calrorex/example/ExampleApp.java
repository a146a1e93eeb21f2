package com.calrorex.example;

import com.calrorex.mini.RobotApplication;
import com.calrorex.mini.RobotSkillInfo;

/**
 * The example's app: it starts on the robot as every app does.
 */
public class ExampleApp extends RobotApplication {

    @Override
    protected void onStartFailed(RobotSkillInfo robotSkillInfo) {
        System.out.println("app: start refused by " + (robotSkillInfo == null ? "?" : robotSkillInfo.enName));
    }

    @Override
    protected void onInterrupted() {
        System.out.println("app: stopped by the robot");
    }
}
