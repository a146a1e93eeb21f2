/*
 * Pairs a reflected handler with its parameter-shape code and optional custom parameter type, then
 * invokes it with the argument list that shape needs.
 */
package com.calrorex.master.call;

import com.calrorex.master.annotation.ParameterType;
import com.calrorex.master.skill.Replier;
import com.calrorex.master.skill.SkillIntent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class SkillMethod {

    /**
     * Null when the handler takes no custom parameter.
     */
    public final Type customParamType;
    public final int paramType;
    public final Method method;

    public SkillMethod(Type type, int paramType, Method method) {
        this.customParamType = type;
        this.paramType = paramType;
        this.method = method;
    }

    /**
     * For shapes without a Replier, success is replied before the handler runs, so the caller sees
     * success even if the handler then throws; shapes with a Replier leave the reply to the
     * handler. For example, paramType 3 calls method(intent, param, responder). An unknown code
     * invokes nothing.
     */
    public final void invokeMethod(Object obj, SkillIntent intent, Object param, Replier responder) throws IllegalAccessException, InvocationTargetException {
        switch (paramType) {
            case ParameterType.TYPE_NO_PARAM:
                responder.replySuccess();
                method.invoke(obj);
                break;
            case ParameterType.TYPE_ONLY_INTENT:
                responder.replySuccess();
                method.invoke(obj, intent);
                break;
            case ParameterType.TYPE_INTENT_CUSTOM:
                responder.replySuccess();
                method.invoke(obj, intent, param);
                break;
            case ParameterType.TYPE_INTENT_RESPONDER:
                method.invoke(obj, intent, responder);
                break;
            case ParameterType.TYPE_INTENT_CUSTOM_RESPONDER:
                method.invoke(obj, intent, param, responder);
                break;
        }
    }
}
