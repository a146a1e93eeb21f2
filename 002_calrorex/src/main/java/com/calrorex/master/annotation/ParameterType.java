/*
 * Classifies a handler method by its parameter list. checkSkillMethod accepts the allowed shapes,
 * getParameterType maps a shape to one of the TYPE_ codes, and getCustomType yields the declared
 * type of a custom second parameter.
 */
package com.calrorex.master.annotation;

import com.calrorex.master.skill.Replier;
import com.calrorex.master.skill.SkillIntent;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ParameterType {

    public static final int TYPE_NO_PARAM = -1;

    public static final int TYPE_ONLY_INTENT = 0;

    public static final int TYPE_INTENT_CUSTOM = 1;

    public static final int TYPE_INTENT_RESPONDER = 2;

    public static final int TYPE_INTENT_CUSTOM_RESPONDER = 3;

    /**
     * Accepts no parameters; one or two parameters with SkillIntent first, where the second may be
     * any type; or three with SkillIntent first and Replier last. Four or more are rejected.
     */
    public static boolean checkSkillMethod(Method method) {
        Class<?>[] paramTypes = method.getParameterTypes();
        // Switch on the number of declared parameters
        switch (paramTypes.length) {
            case 0:
                return true;
            case 1:
            case 2:
                return paramTypes[0].equals(SkillIntent.class);
            case 3:
                return paramTypes[0].equals(SkillIntent.class) && paramTypes[2].equals(Replier.class);
            default:
                return false;
        }
    }

    /**
     * Assumes the shape passed checkSkillMethod. For example, (SkillIntent, Replier) has length 2
     * with a responder and gives 2, (SkillIntent, Foo) gives 2 - 1 = 1, and no parameters gives
     * -1.
     */
    public static int getParameterType(Method method) {
        boolean hasResponder = hasResponder(method);
        int length = method.getParameterTypes().length;

        return hasResponder ? length : length - 1;
    }

    /**
     * A lone parameter never counts as a responder, because at least two are needed before the
     * last one is checked.
     */
    public static boolean hasResponder(Method method) {
        Class<?>[] paramTypes = method.getParameterTypes();
        if (paramTypes.length > 1) {
            return paramTypes[paramTypes.length - 1].equals(Replier.class);
        }
        return false;
    }

    /**
     * Returns null when there is no second parameter or it is Replier, so null marks a handler
     * without a custom payload.
     */
    public static Type getCustomType(Method method) {
        Type[] genericParamTypes = method.getGenericParameterTypes();
        if (genericParamTypes.length > 1 && !genericParamTypes[1].equals(Replier.class)) {
            return genericParamTypes[1];
        }
        return null;
    }
}
