/*
 * Specialises the convenient intent callable base by passing the master callable, main-thread
 * handler and request context through unchanged, together with a new default ParcelRequestConfig
 * builder.
 */
package com.calrorex.master.skill;

import android.os.Handler;

import com.calrorex.master.call.BaseConvenientIntentCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

public class SkillIntentCallable extends BaseConvenientIntentCallable{
    public SkillIntentCallable(IPCByMasterCallable callable, Handler mainThreadHandler, ParcelRequestContext context) {
        super(callable, mainThreadHandler, context, new ParcelRequestConfig.Builder());
    }
}
