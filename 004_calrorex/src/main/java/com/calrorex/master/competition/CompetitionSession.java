package com.calrorex.master.competition;

import com.calrorex.master.service.ServiceProxy;

/**
 * A session that claims the resources of its competings while it is active.
 */
public interface CompetitionSession {

    CompetitionSession addCompeting(Competing competing);

    boolean containsCompeting(Competing competing);

    void setActivateOption(ActivateOption option);

    void activate(ActivateCallback callback);

    void deactivate();

    String getSessionId();

    ServiceProxy createSystemServiceProxy(String name);
}
