package com.calrorex.mini;

import com.calrorex.stub.robot.RobotMaster;

/**
 * An app on the robot: it installs the robot stand-in, then starts as every app does.
 */
public class TestRobotApp extends RobotApplication {

    public volatile boolean startFailed;
    public volatile RobotSkillInfo startFailedBy;
    public volatile int interrupted;

    @Override
    public void onCreate() {
        prepare(RobotMaster.install(this));
        super.onCreate();
    }

    protected void prepare(RobotMaster robot) {
    }

    @Override
    protected void onStartFailed(RobotSkillInfo robotSkillInfo) {
        startFailedBy = robotSkillInfo;
        startFailed = true;
    }

    @Override
    protected void onInterrupted() {
        interrupted++;
    }

    /**
     * Starts while the robot is getting up after a fall.
     */
    public static class WhileFallclimb extends TestRobotApp {
        @Override
        protected void prepare(RobotMaster robot) {
            robot.holdRobot("standup", "fallclimb");
        }
    }

    /**
     * Starts while the robot's video watch runs.
     */
    public static class WhileAvatar extends TestRobotApp {
        @Override
        protected void prepare(RobotMaster robot) {
            robot.holdRobot("avatar", null);
        }
    }
}
