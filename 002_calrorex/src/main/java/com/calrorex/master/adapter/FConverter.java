package com.calrorex.master.adapter;

import com.calrorex.master.skill.SkillIntentResult;

/**
 * Abstract class your component extends to tell the framework how to convert {@link
 * SkillIntentResult} to your component's failure.
 *
 * @param <F> the desired failure of your component
 */
public abstract class FConverter<F extends Exception> implements DFConverter<Void, F> {

    @Override
    public Void convertDone(SkillIntentResult skillIntentResult) throws F {
        // Only failures carry information here, so a done result always converts to null.
        return null;
    }
}
