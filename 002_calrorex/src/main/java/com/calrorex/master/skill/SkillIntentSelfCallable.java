/*
 * Specialises the convenient self callable base, forwarding the master callable, main-thread
 * handler and request context unchanged along with a new default ParcelRequestConfig builder.
 */
package com.calrorex.master.skill;

import android.os.Handler;

import com.calrorex.master.call.BaseConvenientSelfCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

public class SkillIntentSelfCallable extends BaseConvenientSelfCallable {
    public SkillIntentSelfCallable(IPCByMasterCallable callable, Handler mainThreadHandler, ParcelRequestContext context) {
        super(callable, mainThreadHandler, context, new ParcelRequestConfig.Builder());
    }
}
