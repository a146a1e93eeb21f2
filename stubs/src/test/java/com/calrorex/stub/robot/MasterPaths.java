package com.calrorex.stub.robot;

import android.os.Bundle;

import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.master.transport.message.parcel.ParcelableParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the robot's Master: the paths the master answers itself.
 * <ul>
 * <li>"/master/competition/activate" (Bundle: "service.competing-session.id", "priority",
 * "competing-items"): the session gets its items unless a session of a higher priority holds one
 * (then 403). Sessions of the same or a lower priority lose all their items and are told with
 * "/master/service/competing-session/deactivate".</li>
 * <li>"/master/competition/release" (Bundle: "service.competing-session.id"): the session's items
 * are free again.</li>
 * </ul>
 */
public class MasterPaths {

    private final RobotMaster master;
    private final Map<CompetingItem, Session> holders = new HashMap<>();
    private final List<ParcelResponse> sdkResponses = new ArrayList<>();

    MasterPaths(RobotMaster master) {
        this.master = master;
    }

    synchronized void reset() {
        holders.clear();
        sdkResponses.clear();
    }

    void handle(ParcelRequest request, Reply reply) {
        try {
            Bundle data = ParcelableParam.from(request.getParam(), Bundle.class).getParcelable();
            data.setClassLoader(CompetingItem.class.getClassLoader());
            switch (request.getPath()) {
                case "/master/competition/activate":
                    activate(data, reply);
                    break;
                case "/master/competition/release":
                    release(data.getString("service.competing-session.id"));
                    reply.success(null);
                    break;
                default:
                    reply.failure(404, "No such master path: " + request.getPath());
            }
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            reply.failure(400, "Illegal argument.");
        }
    }

    private void activate(Bundle data, Reply reply) {
        Session session = new Session(data.getString("service.competing-session.id"), data.getInt("priority"));
        List<CompetingItem> items = data.getParcelableArrayList("competing-items");
        Set<Session> losers = new HashSet<>();
        synchronized (this) {
            for (CompetingItem item : items) {
                Session holder = holders.get(item);
                if (holder == null || holder.id.equals(session.id)) {
                    continue;
                }
                if (holder.priority > session.priority) {
                    reply.failure(403, item + " is held by a higher priority session.");
                    return;
                }
                losers.add(holder);
            }
            for (Session loser : losers) {
                release(loser.id);
            }
            for (CompetingItem item : items) {
                holders.put(item, session);
            }
        }
        for (Session loser : losers) {
            Bundle bundle = new Bundle();
            bundle.putString("service.competing-session.id", loser.id);
            sendToSdk("/master/service/competing-session/deactivate", bundle);
        }
        reply.success(null);
    }

    private synchronized void release(String sessionId) {
        holders.values().removeIf(holder -> holder.id.equals(sessionId));
    }

    /**
     * The session that holds this item now, or null.
     */
    public synchronized String holderOf(String service, String item) {
        Session holder = holders.get(new CompetingItem(service, item));
        return holder == null ? null : holder.id;
    }

    /**
     * A request of the master to the SDK; its answer is kept in {@link #getSdkResponses()}.
     */
    public ParcelRequest sendToSdk(String path, Bundle data) {
        ParcelRequest request = new ParcelRequest(
                new ParcelRequestContext.Builder("master").setResponder("sdk-handler").build(),
                new ParcelRequestConfig.Builder().setHasCallback(true).build(),
                path, ParcelableParam.create(data));
        master.send(request);
        return request;
    }

    synchronized void onResponse(ParcelResponse response) {
        sdkResponses.add(response);
    }

    public synchronized List<ParcelResponse> getSdkResponses() {
        return new ArrayList<>(sdkResponses);
    }

    private static class Session {
        final String id;
        final int priority;

        Session(String id, int priority) {
            this.id = id;
            this.priority = priority;
        }
    }
}
