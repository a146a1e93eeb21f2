/*
 * Holds the fall-status query path and the fall/climb event path.
 */
package com.calrorex.mini.standup;

class StandupPaths {
    //当前机器人跌倒状态
    static final String robotFallStatusPath = "/getrobot/fallstatus";
    //悬空、着地状态广播
    static final String fallClimbStatusPath ="/fallclimb/status";

}
