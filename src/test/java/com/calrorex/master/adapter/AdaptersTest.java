/*
 * Exercises the adapters that wrap robot service calls, using stub eye-screen and LED services
 * added to the robot stub. ParcelableCallAdapter2 is checked both blocking and as a Promise,
 * including a Parcelable the service refuses. ParcelableSessionCallAdapter2 sends through an
 * activated CompetitionSession on the screen. CallAdapter2.callStickily turns sticky updates into
 * progress values and the final answer into a result through a DFPConverter.
 * ParcelableEventReceiver2 decodes Bundle events, passes null for an event without a param, and
 * records nothing for a protobuf param. Each asynchronous result is awaited through promise state
 * or list size before asserting.
 */
package com.calrorex.master.adapter;

import android.os.Bundle;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.eyescreen.PaintValue;
import com.calrorex.eyescreen.TextValue;
import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.context.GlobalContext;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.EyeScreenService;
import com.calrorex.stub.robot.LedService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The style A adapters: calls as promises, Parcelable params, and Parcelable events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class AdaptersTest {

    /**
     * The one global context that every adapter and subscription in this class goes through.
     */
    private final GlobalContext context = Master.get().getGlobalContext();

    @Test
    public void parcelableCallsAreAnsweredAndABadParamIsRefused() throws Exception {
        EyeScreenService screen = RobotMaster.get().addService("eye-screen", new EyeScreenService());
        ParcelableCallAdapter2 adapter = new ParcelableCallAdapter2(context, "eye-screen");
        // syncCall returns after the answer, so the screen stub can be read straight away without
        // waiting.
        adapter.syncCall("/eye-screen/drawText", new TextValue.Builder("one").build());
        assertEquals("text one at 0.0,0.0", screen.getShown(1));

        // The builder sets x to 5, so the expected text reads 5.0,0.0; the first draw set only the
        // text and reads 0.0,0.0. The converter e -> e keeps the service's CallException as the
        // promise's failure value.
        Promise<Void, CallException> drawn = adapter.call("/eye-screen/drawText",
                new TextValue.Builder("two").setX(5).build(), e -> e);
        Await.until(drawn::isResolved);
        assertEquals("text two at 5.0,0.0", screen.getShown(0));

        // ParcelableParamParser2 in the robot's service answers 400.
        Promise<Void, CallException> refused = adapter.call("/eye-screen/drawText",
                new PaintValue.Builder().build(), e -> e);
        // Awaited for rejection rather than resolution, because a PaintValue is not the TextValue
        // that drawText decodes.
        Await.until(refused::isRejected);
        assertEquals(400, refused.getFail().getCode());
    }

    @Test
    public void parcelableSessionCallsAreAnswered() {
        EyeScreenService screen = RobotMaster.get().addService("eye-screen", new EyeScreenService());
        // The session competes for item "screen-0" of the eye-screen service. The call below is
        // made through it, and deactivate at the end releases it.
        CompetitionSession session = context.openCompetitionSession()
                .addCompeting(() -> Collections.singletonList(new CompetingItem("eye-screen", "screen-0")));
        // No callback methods are overridden; the test relies on the call's answer, not on
        // activation results.
        session.activate(new ActivateCallback() {
        });
        Promise<Void, CallException> drawn = new ParcelableSessionCallAdapter2(context, "eye-screen", session)
                .call("/eye-screen/drawText", new TextValue.Builder("three").build(), e -> e);
        Await.until(drawn::isResolved);
        assertEquals("text three at 0.0,0.0", screen.getShown(0));
        session.deactivate();
    }

    @Test
    public void stickyCallsReportProgressThenSettle() {
        LedService led = RobotMaster.get().addService("led", new LedService());
        List<Integer> progress = new ArrayList<>();
        // One LED with id 4 and colour 7. convertProgress reads back the first LED's id, so the
        // expected progress value is 4.
        LedWrapper.Leds leds = LedWrapper.Leds.newBuilder()
                .addLeds(LedWrapper.Led.newBuilder().setLId(4).setColor(7)).build();
        ProgressivePromise<String, CallException, Integer> lit = new CallAdapter2(context, "led")
                .callStickily("/setOn", ProtoParam.create(leds), new CallAdapter2.DFPConverter<String, CallException, Integer>() {
                    @Override
                    public Integer convertProgress(Param param) throws CallException {
                        try {
                            return ProtoParam.from(param, LedWrapper.Leds.class).get().getLeds(0).getLId();
                        } catch (ProtoParam.InvalidProtoParamException e) {
                            throw new CallException(500, e.getMessage());
                        }
                    }

                    @Override
                    public String convertDone(Param param) {
                        // The final param is ignored; resolving alone yields "lit".
                        return "lit";
                    }

                    @Override
                    public CallException convertFail(CallException e) {
                        return e;
                    }
                });
        lit.progress(progress::add);
        Await.until(lit::isResolved);
        // Progress is awaited on its own after resolution instead of assuming the listener has run
        // by the time the promise resolves.
        Await.until(() -> progress.size() == 1);
        assertEquals(4, (int) progress.get(0));
        // The stub records the colour set for LED 4, which shows that the request param reached
        // the service intact.
        assertEquals(7, led.getLit(4).getColor());
    }

    @Test
    public void parcelableEventsAreDecoded() {
        List<String> got = new ArrayList<>();
        // Bundle.class is the type event params are decoded into before onReceive.
        ParcelableEventReceiver2<Bundle> receiver = new ParcelableEventReceiver2<Bundle>(Bundle.class) {
            @Override
            public void onReceive(MasterContext context, String action, Bundle param) {
                got.add(param == null ? "empty" : param.getString("what"));
            }
        };
        context.subscribe(receiver, "/adapter/news");
        Bundle bundle = new Bundle();
        bundle.putString("what", "decoded");
        RobotMaster.get().pushEvent("/adapter/news", ParcelableParam.create(bundle), false);
        // A protobuf param that is not a Bundle. The expected list has two entries, so this event
        // must not be recorded.
        RobotMaster.get().pushEvent("/adapter/news", ProtoParam.create(LedWrapper.LedIds.newBuilder().addIds(1).build()), false);
        // An event with no param arrives as null and is recorded as "empty".
        RobotMaster.get().pushEvent("/adapter/news", null, false);
        Await.until(() -> got.size() == 2);
        assertEquals("[decoded, empty]", got.toString());
        context.unsubscribe(receiver);
    }
}
