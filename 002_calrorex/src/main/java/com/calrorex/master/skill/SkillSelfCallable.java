/*
 * A BaseConvenientSelfCallable for skills that hands the IPC callable, main-thread handler and
 * request context straight to the base class, together with a new default
 * ParcelRequestConfig.Builder.
 */
package com.calrorex.master.skill;

import android.os.Handler;

import com.calrorex.master.call.BaseConvenientSelfCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;

public class SkillSelfCallable extends BaseConvenientSelfCallable {

    public SkillSelfCallable(
            IPCByMasterCallable ipcByMasterCallable, Handler mainThreadHandler,
            ParcelRequestContext context) {
        super(
                ipcByMasterCallable,
                mainThreadHandler,
                context,
                new ParcelRequestConfig.Builder());
    }
}
