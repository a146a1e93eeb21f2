package com.calrorex.master.skill;

/**
 * Intent取消监听
 *
 *
 */
public interface IntentCancelListener {

    /**
     * Intent被取消时触发此方法
     * @param skillIntent
     */
    void onCancel(SkillIntent skillIntent);
}
