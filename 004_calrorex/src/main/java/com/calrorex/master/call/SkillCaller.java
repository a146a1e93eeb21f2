package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.master.skill.SkillIntent;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Adds calls that target a skill through a SkillIntent rather than an action name. The inherited
 * action methods remain available, and param and callback may be null, as annotated.
 */
public interface SkillCaller extends Caller {

    /**
     * 阻塞调用技能 Action。
     *
     * @param intent 技能
     * @return 其结果
     */
    Response callSkill(SkillIntent intent) throws CallException;

    /**
     * 阻塞调用技能 Action。
     *
     * @param intent 技能
     * @param param 参数
     * @return 其结果
     */
    Response callSkill(SkillIntent intent, @Nullable Param param) throws CallException;

    /**
     * 异步调用技能 Action。
     *
     * @param intent   技能
     * @param callback 回调
     */
    Cancelable callSkillAsync(SkillIntent intent, @Nullable ResponseCallback callback);

    /**
     * 异步调用技能 Action。
     *
     * @param intent 技能
     * @param param    参数
     * @param callback 回调
     */
    Cancelable callSkillAsync(SkillIntent intent, @Nullable Param param,
                              @Nullable ResponseCallback callback);
}
