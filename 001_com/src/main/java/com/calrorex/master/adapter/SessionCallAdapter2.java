package com.calrorex.master.adapter;

import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.context.MasterContext;

/**
 * A CallAdapter2 whose calls go through a competition session's proxy of the service.
 */
public class SessionCallAdapter2 extends CallAdapter2 {

    public SessionCallAdapter2(MasterContext context, String serviceName,
                               CompetitionSession competitionSession) {
        super(competitionSession.createSystemServiceProxy(serviceName));
    }
}
