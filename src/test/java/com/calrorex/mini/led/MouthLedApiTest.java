package com.calrorex.mini.led;

import android.graphics.Color;

import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.Competition;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class MouthLedApiTest {

    private LedService led;
    private MasterPaths paths;

    @Before
    public void setUp() {
        led = RobotMaster.get().addService("led", new LedService());
        paths = RobotMaster.get().getMasterPaths();
    }

    @Test
    public void mouthLedTurnsOnWithItsEffectThenOff() {
        MouthLedApi.get().turnOn();
        // Turning on must both light LED 2 and leave no session holding it; the colour is white
        // with zero alpha.
        Await.until(() -> led.getLit(2) != null && paths.holderOf("led", "led-2") == null);
        assertEquals(Color.argb(0, 255, 255, 255), led.getLit(2).getColor());

        MouthLedApi.get().startBreathModel(Color.BLUE, 5000);
        Await.until(() -> led.getLit(2).getColor() == Color.BLUE);
        // The duration is the 5000 passed in, while breathduration 2000 is supplied by the API
        // itself.
        Map<String, String> effect = new HashMap<>();
        effect.put("breathduration", "2000");
        effect.put("duration", "5000");
        assertEquals(effect, led.getLit(2).getEffectMap());

        MouthLedApi.get().turnOff();
        Await.until(() -> led.getLit(2) == null);
    }

    @Test
    public void aHigherSessionHoldingTheLedOrAnUnknownLedFails() {
        // A session opened here claims led-2 at priority 3 and is waited on until it holds the
        // LED, so the client's request meets an occupied LED.
        Competition holder = Master.getInstance().getService().getCompetition().openSession(
                () -> Collections.singletonList(new CompetingItem("led", "led-2")));
        holder.setActivateOption(new ActivateOption.Builder().setPriority(3).build());
        holder.activate(new ActivateCallback() {
        });
        Await.until(() -> holder.getSessionId().equals(paths.holderOf("led", "led-2")));

        Outcome<Void> on = new Outcome<>();
        LedServiceClient.getInstance().turnOnLeds(Collections.singletonList(
                LedWrapper.Led.newBuilder().setLId(2).build()), on);
        assertEquals("failed 403 led service forbidden", on.await());
        // The refused request leaves the LED dark.
        assertNull(led.getLit(2));

        Outcome<Void> off = new Outcome<>();
        // The service has no LED 7, so turning it off fails with 404.
        LedServiceClient.getInstance().turnOffLeds(Collections.singletonList(7), off);
        assertEquals("failed 404 No LED 7", off.await());
        holder.release();
    }
}
