/*
 * Specialises the convenient sticky callable base, forwarding the master callable, main-thread
 * handler and request context unchanged together with a new default ParcelRequestConfig builder.
 */
package com.calrorex.master.skill;

import android.os.Handler;

import com.calrorex.master.call.BaseConvenientStickyCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

public class SkillIntentStickyCallable extends BaseConvenientStickyCallable {
    public SkillIntentStickyCallable(IPCByMasterCallable callable, Handler mainThreadHandler, ParcelRequestContext context) {
        super(callable, mainThreadHandler, context, new ParcelRequestConfig.Builder());
    }
}
