package com.calrorex.master.adapter;

import com.calrorex.async.AsyncTask;
import com.calrorex.async.Promise;
import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.skill.SkillsProxy;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;

/**
 * Calls a skill by intent (its utterance) and turns the answer, a SkillIntentResult, into a
 * promise through a converter. Cancelling the promise cancels the call.
 */
public class CallSkillIntentAdapter {

    private final SkillsProxy callable;

    public CallSkillIntentAdapter(SkillsProxy callable) {
        this.callable = callable;
    }

    public <D, F extends Exception> Promise<D, F> call(final SkillIntent intent, final Param param,
                                                       final DFConverter<D, F> converter) {
        AsyncTask<D, F> task = new AsyncTask<D, F>() {

            Cancelable mCancelable;

            @Override
            protected void onStart() {
                mCancelable = callable.call(intent, param,
                        CallSkillActionAdapter.callback(this, converter));
            }

            @Override
            protected void onCancel() {
                mCancelable.cancel();
            }
        };
        task.start();
        return task.promise();
    }
}
