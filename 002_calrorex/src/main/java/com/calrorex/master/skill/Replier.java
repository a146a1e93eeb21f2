package com.calrorex.master.skill;

import com.calrorex.master.skill.exception.IntentException;

/**
 * 结果发送器
 *
 *
 */
public interface Replier {

    /**
     * The intent being answered. Replies that depend on its package or content type read it from
     * here.
     */
    SkillIntent getSkillIntent();

    /**
     * 回应结果请求成功
     */
    void replySuccess();

    /**
     * 回应结果请求成功
     */
    void replySuccess(Object paramObj);

    /**
     * 回应结果请求成功
     */
    void replySuccess(byte[] paramBytes);

    /**
     * 回应结果请求失败
     *
     * @param e 结果执行失败异常
     */
    void replyFailure(IntentException e);

    /**
     * 回应结果请求失败
     *
     * @param code    失败错误码
     * @param message 失败消息
     */
    void replyFailure(int code, String message);

    /**
     * 回应黏性结果
     */
    void replyStickily(Object paramObj);

    /**
     * 回应结果
     */
    void replyStickily(byte[] paramBytes);

    /**
     * 设置调用取消监听器
     *
     * @param intentCancelListener
     */
    void setIntentCancelListener(IntentCancelListener intentCancelListener);
}
