package com.calrorex.master.event;

import com.calrorex.master.context.MasterContext;

/**
 * The context of a component that only receives events.
 */
public interface EventReceiverContext extends MasterContext {
}
