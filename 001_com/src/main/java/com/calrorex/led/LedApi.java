/*
 * Drives the "led" system service for individual LEDs. Turning LEDs on or off first opens a
 * competition session that claims one resource per LED id and activates it at the caller's
 * priority. Only after activation does it send the command, through a proxy created from that
 * session. The session is deactivated once the call completes or fails, and results go to an
 * optional ResponseListener. Listing LEDs skips competition and uses the global proxy. One shared
 * instance is reached through get().
 */
package com.calrorex.led;

import android.support.annotation.Nullable;

import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;
import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.Competing;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class LedApi {

    private static final String TAG = "LedApi";

    private final Master master;
    /**
     * Global proxy used only by getList; on and off commands go through a session-scoped proxy
     * instead.
     */
    private final ServiceProxy led;

    private LedApi() {
        master = Master.get();
        led = master.getGlobalContext().createSystemServiceProxy("led");
    }

    private static final class Holder {
        private static LedApi _api = new LedApi();
    }

    public static LedApi get() {
        return LedApi.Holder._api;
    }

    public void setOn(final List<LedWrapper.Led> leds, Priority priority,
                      @Nullable final ResponseListener<Void> listener) {
        // Each LED becomes a claimed item; for example, an LED with id 2 is claimed as ("led",
        // "led-2").
        final CompetitionSession session = createCompetitionSession2(leds);
        // The Priority enum's ordinal is the value passed, so reordering Priority constants
        // changes the number sent.
        ActivateOption option = new ActivateOption.Builder().setPriority(priority.ordinal()).build();
        session.setActivateOption(option);
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                LedWrapper.Leds ledsProto = LedWrapper.Leds.newBuilder().addAllLeds(leds).build();
                ServiceProxy ledService = session.createSystemServiceProxy("led");
                // A sticky call can deliver several responses. Intermediate ones do nothing here;
                // only completion or failure releases the session and notifies the listener.
                ledService.callStickily("/setOn", ProtoParam.create(ledsProto), new StickyResponseCallback() {
                    @Override
                    public void onResponseStickily(Request request, Response response) {
                    }

                    @Override
                    public void onResponseCompletely(Request request, Response response) {
                        // Deactivated on both completion and failure, so the claim on the LEDs is
                        // released whichever way the call ends.
                        session.deactivate();
                        if (listener != null) {
                            listener.onResponseSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException exception) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(exception.getCode(), exception.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(ActivateException exception) {
                if (listener != null) {
                    // A refused activation is reported as code 403. No command is sent, and
                    // deactivate is not called.
                    listener.onFailure(403, "led service forbidden");
                }
            }
        });
    }

    /**
     * Same flow as setOn, but keyed by raw ids and using a single non-sticky call, so the first
     * response ends the request and releases the session.
     */
    public void setOff(final List<Integer> ledIds, Priority priority, @Nullable final ResponseListener<Void> listener) {
        final CompetitionSession session = createCompetitionSession(ledIds);
        ActivateOption option = new ActivateOption.Builder().setPriority(priority.ordinal()).build();
        session.setActivateOption(option);
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                LedWrapper.LedIds ids = LedWrapper.LedIds.newBuilder().addAllIds(ledIds).build();
                ServiceProxy ledService = session.createSystemServiceProxy("led");
                ledService.call("/setOff", ProtoParam.create(ids), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onResponseSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException exception) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(exception.getCode(), exception.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(ActivateException exception) {
                if (listener != null) {
                    listener.onFailure(403, "led service forbidden");
                }
            }
        });
    }

    public void getList(final ResponseListener<LedWrapper.LedInfos> listener) {
        // Sends a null param and needs no session. The listener is used without a null check, so
        // it must be non-null. A reply that does not parse as LedInfos is reported as code 500.
        led.call("/getList", null, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    ProtoParam<LedWrapper.LedInfos> from = ProtoParam.from(response.getParam(), LedWrapper.LedInfos.class);
                    LedWrapper.LedInfos leds = from.getProtoMessage();
                    listener.onResponseSuccess(leds);

                } catch (ProtoParam.InvalidProtoParamException e) {
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Claims one ("led", "led-<id>") item per id, built from the captured list each time
     * getCompetingItems is called. An empty list yields a session with no items.
     */
    private CompetitionSession createCompetitionSession(final List<Integer> ids) {
        return master.getGlobalContext().openCompetitionSession().addCompeting(new Competing() {
            @Override
            public List<CompetingItem> getCompetingItems() {
                return new ArrayList<CompetingItem>() {{
                    for (Integer id : ids) {
                        add(new CompetingItem("led", "led-" + id));
                    }
                }};
            }
        });
    }


    /**
     * Same as createCompetitionSession but takes each id from Led.getLId(), so both paths name the
     * same item for the same id.
     */
    private CompetitionSession createCompetitionSession2(final List<LedWrapper.Led> leds) {
        return master.getGlobalContext().openCompetitionSession().addCompeting(new Competing() {
            @Override
            public List<CompetingItem> getCompetingItems() {
                return new ArrayList<CompetingItem>() {{
                    for (LedWrapper.Led led : leds) {
                        add(new CompetingItem("led", "led-" + led.getLId()));
                    }
                }};
            }
        });
    }
}
