/*
 * Builds a callable proxy on the base sticky-callable class. It passes the base the IPC callable,
 * the main-thread handler and the request context, along with a new request config builder.
 */
package com.calrorex.master.service;

import android.os.Handler;

import com.calrorex.master.call.BaseConvenientStickyCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.connection.Connection;

import java.util.List;

public class ServiceProxyImpl extends BaseConvenientStickyCallable implements ServiceProxy {

    public ServiceProxyImpl(IPCByMasterCallable callable,
                            Handler mainThreadHandler, ParcelRequestContext requestContext) {
        // Each proxy gets its own new config builder rather than a shared one.
        super(callable, mainThreadHandler, requestContext, new ParcelRequestConfig.Builder());
    }

    /**
     * Delegates to the three-argument constructor, so the result is built exactly as there.
     */
    public ServiceProxyImpl(IPCByMasterCallable callable, Handler mainThreadHandler,
                            Connection connection, ParcelRequestContext requestContext) {
        this(callable, mainThreadHandler, requestContext);
    }

    @Override
    public List<CompetingItem> getCompetingItems() {
        return null;
    }
}
