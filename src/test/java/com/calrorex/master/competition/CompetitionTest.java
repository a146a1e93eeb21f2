/*
 * Opens competition sessions for the same motor at different priorities and tracks outcomes
 * through each session's ActivateCallback, which appends to a shared list. Priority 1 takes the
 * motor, then priority 3 takes it and becomes the stub's holder, and the stub records a "success"
 * SDK response. A later priority 2 session is refused with 403. The thread-safe list lets
 * callbacks append while the test waits on its size.
 */
package com.calrorex.master.competition;

import com.calrorex.master.Master;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Sessions competing for a motor: the master takes it from the lower priority and tells its
 * session, which the SDK acknowledges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class CompetitionTest {

    private final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Every session competes for "motor-1" of "motor", so each activation contends with the
     * current holder.
     */
    private CompetitionSession open(int priority, final String name) {
        CompetitionSession session = Master.get().getGlobalContext().openCompetitionSession()
                .addCompeting(() -> List.of(new CompetingItem("motor", "motor-1")));
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String sessionId) {
                got.add(name + " holds");
            }

            @Override
            public void onFailure(ActivateException e) {
                got.add(name + " lost " + e.getCode());
            }
        });
        return session;
    }

    @Test
    public void aHigherPriorityTakesTheMotorAndTheLowerIsTold() {
        open(1, "low");
        Await.until(() -> got.size() == 1);
        CompetitionSession high = open(3, "high");
        Await.until(() -> got.size() == 2);
        assertEquals(List.of("low holds", "high holds"), got);
        assertEquals(high.getSessionId(), RobotMaster.get().getMasterPaths().holderOf("motor", "motor-1"));
        // The SDK acknowledgement lands in the stub, not in got, so it needs its own wait.
        Await.until(() -> !RobotMaster.get().getMasterPaths().getSdkResponses().isEmpty());
        assertEquals("success", RobotMaster.get().getMasterPaths().getSdkResponses().get(0).getType());

        // A lower priority cannot take it back.
        open(2, "middle");
        Await.until(() -> got.size() == 3);
        assertEquals("middle lost 403", got.get(2));
        high.deactivate();
    }
}
