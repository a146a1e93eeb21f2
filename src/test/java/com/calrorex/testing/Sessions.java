package com.calrorex.testing;

import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.stub.robot.RobotMaster;

import java.util.Collections;

/**
 * Competition sessions of another app on the robot.
 */
public final class Sessions {

    private Sessions() {
    }

    /**
     * Another app holds this item at this priority (waits until the robot's master gave it).
     */
    public static void hold(int priority, String service, String item) {
        CompetitionSession session = Master.get().getGlobalContext().openCompetitionSession()
                .addCompeting(() -> Collections.singletonList(new CompetingItem(service, item)));
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority).build());
        session.activate(new ActivateCallback() {
        });
        Await.until(() -> session.getSessionId().equals(
                RobotMaster.get().getMasterPaths().holderOf(service, item)));
    }
}
