package com.calrorex.master.skill;

import android.support.annotation.Nullable;

import com.calrorex.master.call.SkillCaller;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Calls one skill by name and path; results come on the main thread.
 */
public interface SkillClient extends SkillCaller {

    Cancelable call(String path, @Nullable ResponseCallback callback);

    Cancelable call(String path, @Nullable Param param, @Nullable ResponseCallback callback);
}
