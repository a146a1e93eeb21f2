package com.calrorex.master.adapter;

import com.calrorex.master.skill.SkillIntentResult;
import com.calrorex.transport.message.CallException;

/**
 * Maps a call failure to the component's own failure type. It returns the failure rather than
 * throwing it, so the caller decides when to throw.
 */
public interface DFConverter<D, F extends Exception> {

    /**
     * Converts the skill intent result to a desired type. Throws the failure in the case of
     * skill call failure.
     *
     * @param skillIntentResult the skill intent result
     * @return the converted result
     * @throws F the skill call failure
     */
    D convertDone(SkillIntentResult skillIntentResult) throws F;

    F convertFail(CallException exception);
}
