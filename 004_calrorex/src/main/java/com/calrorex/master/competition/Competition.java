/*
 * Declares the life of a competition session: open one from a provider, set its priority, activate
 * with one of two result kinds, then deactivate or release; it also hands out callers for named
 * services.
 */
package com.calrorex.master.competition;

import com.calrorex.master.call.EventCaller;
import com.calrorex.master.service.CompetingItemSource;

/**
 * A competition for the resources a provider gives.
 */
public interface Competition {

    Competition openSession(CompetingItemProvider provider);

    void setActivateOption(ActivateOption option);

    void activate(ActivateCallback callback);

    void activate(CompetitionListener listener);

    void deactivate();

    void release();

    String getSessionId();

    EventCaller forService(String name);

    CompetingItemSource createServiceProxy(String name);
}
