package com.calrorex.master.adapter;

import com.calrorex.master.skill.SkillIntentResult;

/**
 * Interface your component implements to tell the framework how to convert {@link
 * SkillIntentResult} to your component's result and failure.
 *
 * @param <D> the desired result of your component
 * @param <F> the desired failure of your component
 * @param <P> the desired progress of your component
 */
public interface DFPConverter<D, F extends Exception, P> extends DFConverter<D, F> {

    /**
     * Converts the skill intent progress to a desired type. Throws the failure in the case of
     * skill call failure.
     *
     * @param skillIntentProgress the skill intent progress
     * @return the converted progress
     * @throws F the skill call failure
     */
    P convertProgress(SkillIntentResult skillIntentProgress) throws F;
}
