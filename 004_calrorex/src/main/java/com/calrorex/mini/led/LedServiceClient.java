/*
 * Sends LED commands to the system "led" service and reads its LED list. A write first claims the
 * LEDs: it opens a competition session with one "led-<id>" item per LED and activates it at
 * priority 2. Only after activation succeeds is "/setOn" or "/setOff" called, through a proxy
 * bound to that session. The session is deactivated once that call answers or fails. The list read
 * skips the session and goes through a proxy created once in the constructor, and every outcome
 * reaches the caller asynchronously through a ResponseListener.
 */
package com.calrorex.mini.led;

import android.support.annotation.Nullable;

import com.calrorex.commons.ResponseListener;
import com.calrorex.led.protos.LedWrapper;
import com.calrorex.master.Master;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetingItemProvider;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class LedServiceClient {

    private static final String LOG_TAG = "LedApi";

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, and
     * JVM class initialization makes that happen once, even across threads.
     */
    private static final class LedApiHolder {
        private static LedServiceClient INSTANCE = new LedServiceClient();
    }

    public static LedServiceClient getInstance() {
        return LedApiHolder.INSTANCE;
    }

    /**
     * Shared for the life of the instance; it supplies the competition sessions that every write
     * opens.
     */
    private final Master master;
    /**
     * Proxy with no session, used only by getLedList.
     */
    private final CompetingItemSource ledService;

    private LedServiceClient() {
        this.master = Master.getInstance();
        ledService = master.getService().createSystemServiceProxy("led");
    }

    /**
     * Turns on the given LEDs, each with its own settings, as one claimed call; a null listener is
     * allowed and the outcome is then dropped. Example: LEDs with ids 1 and 2 give items "led-1"
     * and "led-2" in one session, followed by one "/setOn" carrying both in a Leds message.
     */
    void turnOnLeds(
            final List<LedWrapper.Led> leds, @Nullable final ResponseListener<Void> listener) {
        final Competition session = createSessionForLeds(leds);
        session.setActivateOption(new ActivateOption.Builder().setPriority(2).build());

        // Activation is asynchronous; nothing is sent until onActivateSuccess runs, and if
        // activation is refused no call is made at all.
        session.activate(new ActivateCallback() {
            @Override
            public void onActivateSuccess(String sessionId) {
                LedWrapper.Leds param = LedWrapper.Leds.newBuilder().addAllLeds(leds).build();

                // The proxy comes from the session so the request is made under its claim; the
                // deactivate call in both branches below releases the LEDs whatever the outcome.
                session.createServiceProxy("led").callAsync("/setOn", ProtoParam.create(param), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onResponseSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailure(ActivateException e) {
                // A refused activation is reported as the fixed code 403 with a fixed message; the
                // exception's own details are not passed on.
                if (listener != null) {
                    listener.onFailure(403, "led service forbidden");
                }
            }
        });
    }

    /**
     * Same flow as turnOnLeds, but it takes bare LED ids and sends them as LedIds to "/setOff".
     * The session items use the same "led-<id>" naming, so both calls claim the same LEDs.
     */
    void turnOffLeds(final List<Integer> ids, @Nullable final ResponseListener<Void> listener) {
        final Competition session = createSessionForIds(ids);
        session.setActivateOption(new ActivateOption.Builder().setPriority(2).build());

        session.activate(new ActivateCallback() {
            @Override
            public void onActivateSuccess(String sessionId) {
                LedWrapper.LedIds param = LedWrapper.LedIds.newBuilder().addAllIds(ids).build();

                session.createServiceProxy("led").callAsync("/setOff", ProtoParam.create(param), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onResponseSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailure(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "led service forbidden");
                }
            }
        });
    }

    /**
     * Reads the LED info list through the session-less proxy and sends no request param. The
     * listener is called on every path without a null check, so it must not be null.
     */
    void getLedList(final ResponseListener<LedWrapper.LedInfos> listener) {
        ledService.callAsync("/getList", null, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                // A reply that cannot be parsed as LedInfos is reported as code 500 with the parse
                // error's message.
                try {
                    LedWrapper.LedInfos param = ProtoParam.from(response.getParam(),
                            LedWrapper.LedInfos.class).getProtoMessage();
                    listener.onResponseSuccess(param);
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
     * The provider returns one "led-<id>" item per id, duplicates included; the list is built once
     * here, and the same list is handed out on every getCompetingItems call.
     */
    private Competition createSessionForIds(List<Integer> ids) {
        final List<CompetingItem> competingItems = new ArrayList<>();
        for (Integer id : ids) {
            competingItems.add(new CompetingItem("led", "led-" + id));
        }

        return master.getService().getCompetition().openSession(
                new CompetingItemProvider() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        return competingItems;
                    }
                });
    }

    /**
     * Twin of createSessionForIds keyed by each Led's LId, so turning on LED 2 and later turning
     * off id 2 map to the same item name.
     */
    private Competition createSessionForLeds(List<LedWrapper.Led> leds) {
        final List<CompetingItem> competingItems = new ArrayList<>();
        for (LedWrapper.Led led : leds) {
            competingItems.add(new CompetingItem("led", "led-" + led.getLId()));
        }

        return master.getService().getCompetition().openSession(
                new CompetingItemProvider() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        return competingItems;
                    }
                });
    }
}
