/*
 * Tests LedApi against an led service added to RobotMaster. It covers lighting and clearing LEDs
 * by id, listing LEDs, and failures when a higher-priority competition session holds an LED or the
 * id is unknown. Each call reports through an Outcome as "ok" or "failed" followed by the code and
 * message. MasterPaths shows which session holds each led resource.
 */
package com.calrorex.led;

import android.graphics.Color;

import com.calrorex.commons.Priority;
import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.LedService;
import com.calrorex.stub.robot.MasterPaths;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.testing.Outcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class LedApiTest {

    private LedService led;
    /**
     * Lets the tests see which session currently holds an led resource.
     */
    private MasterPaths paths;

    @Before
    public void setUp() {
        // A new service is added before each test, so the tests do not share lit LEDs.
        led = RobotMaster.get().addService("led", new LedService());
        paths = RobotMaster.get().getMasterPaths();
    }

    /**
     * Builds one LED proto from an id and an ARGB color.
     */
    private static LedWrapper.Led led(int id, int color) {
        return LedWrapper.Led.newBuilder().setLId(id).setColor(color).build();
    }

    @Test
    public void ledsAreSetOnThenOffAndListed() {
        Outcome<Void> on = new Outcome<>();
        LedApi.get().setOn(Arrays.asList(led(0, Color.RED), led(3, Color.GREEN)), Priority.NORMAL, on);
        assertEquals("ok null", on.await());
        assertEquals(Color.RED, led.getLit(0).getColor());
        assertEquals(Color.GREEN, led.getLit(3).getColor());
        // Once the call is done, no session holds led-0.
        Await.until(() -> paths.holderOf("led", "led-0") == null);

        Outcome<Void> off = new Outcome<>();
        // LEDs are turned off by id; LED 3 keeps its green.
        LedApi.get().setOff(Collections.singletonList(0), Priority.NORMAL, off);
        assertEquals("ok null", off.await());
        assertNull(led.getLit(0));
        assertEquals(Color.GREEN, led.getLit(3).getColor());

        Outcome<LedWrapper.LedInfos> list = new Outcome<>();
        LedApi.get().getList(list);
        // The list reply is the empty default LedInfos instance.
        assertEquals("ok " + LedWrapper.LedInfos.getDefaultInstance(), list.await());
    }

    @Test
    public void aHigherSessionHoldingTheLedOrAnUnknownLedFails() {
        // This session competes for led-1 at one level above NORMAL. The test waits until
        // MasterPaths shows it as the holder before sending the NORMAL request.
        CompetitionSession holder = Master.get().getGlobalContext().openCompetitionSession()
                .addCompeting(() -> Collections.singletonList(new CompetingItem("led", "led-1")));
        holder.setActivateOption(new ActivateOption.Builder().setPriority(Priority.NORMAL.ordinal() + 1).build());
        holder.activate(new ActivateCallback() {
        });
        Await.until(() -> holder.getSessionId().equals(paths.holderOf("led", "led-1")));

        Outcome<Void> on = new Outcome<>();
        LedApi.get().setOn(Collections.singletonList(led(1, Color.RED)), Priority.NORMAL, on);
        // The NORMAL request fails with 403, and LED 1 stays unlit.
        assertEquals("failed 403 led service forbidden", on.await());
        assertNull(led.getLit(1));

        Outcome<Void> unknown = new Outcome<>();
        LedApi.get().setOn(Collections.singletonList(led(9, Color.RED)), Priority.NORMAL, unknown);
        // An LED id with no match fails with 404 and names the id.
        assertEquals("failed 404 No LED 9", unknown.await());
        // Deactivating releases led-1 for later tests.
        holder.deactivate();
    }
}
