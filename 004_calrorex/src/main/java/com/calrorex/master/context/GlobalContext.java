package com.calrorex.master.context;

import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.service.ServiceProxy;

/**
 * The context of the whole app, not of one skill or service.
 */
public interface GlobalContext extends MasterContext {

    /**
     * A proxy to a service that an app hosts, named by its package and service.
     */
    ServiceProxy createServiceProxy(String packageName, String serviceName);

    CompetitionSession openCompetitionSession();
}
