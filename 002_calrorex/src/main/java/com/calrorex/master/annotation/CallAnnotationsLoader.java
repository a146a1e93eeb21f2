package com.calrorex.master.annotation;

import com.calrorex.master.Unsafe;
import com.calrorex.master.call.SkillMethod;
import com.calrorex.master.component.ComponentInfo;
import com.calrorex.master.component.ComponentInfoSource;
import com.calrorex.master.skill.SkillCallInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a component's skill methods: the public methods marked {@link OnIntent}, by action (the
 * request path they answer).
 */
public class CallAnnotationsLoader {

    private CallAnnotationsLoader() {
    }

    /**
     * Each method is also added to the source as a call of the component (named by its class
     * name), which neither pauses nor stops the skill.
     *
     * @throws IllegalStateException if a marked method has a shape ParameterType does not accept,
     *                               or two methods answer the same action
     */
    public static Map<String, SkillMethod> loadSkillMethods(Class<?> componentClass,
                                                            ComponentInfoSource infoSource) {
        Map<String, SkillMethod> methods = new HashMap<>();
        ComponentInfo component = new ComponentInfo(componentClass.getName(),
                Unsafe.get().getApplicationContext().getPackageName());
        for (Method method : componentClass.getMethods()) {
            OnIntent onIntent = method.getAnnotation(OnIntent.class);
            if (onIntent == null) {
                continue;
            }
            if (!ParameterType.checkSkillMethod(method)) {
                throw new IllegalStateException("Illegal skill method " + method);
            }
            SkillMethod skillMethod = new SkillMethod(ParameterType.getCustomType(method),
                    ParameterType.getParameterType(method), method);
            if (methods.put(onIntent.action(), skillMethod) != null) {
                throw new IllegalStateException("Two skill methods for " + onIntent.action());
            }
            infoSource.addSkillCallInfo(new SkillCallInfo(component, onIntent.action(), null,
                    false, false, false, null));
        }
        return methods;
    }
}
