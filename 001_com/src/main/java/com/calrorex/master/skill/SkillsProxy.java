/*
 * Declares four call overloads for sending a SkillIntent, with or without a Param. The overloads
 * that return a Response declare CallException; those that take a nullable ResponseCallback return
 * a Cancelable instead.
 */
package com.calrorex.master.skill;

import android.support.annotation.Nullable;

import com.calrorex.master.call.ConvenientCallable;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

public interface SkillsProxy extends ConvenientCallable {

    Response call(SkillIntent intent) throws CallException;

    Cancelable call(SkillIntent intent, @Nullable ResponseCallback callback);

    Response call(SkillIntent intent, @Nullable Param param) throws CallException;

    Cancelable call(SkillIntent intent, @Nullable Param param, @Nullable ResponseCallback callback);
}
