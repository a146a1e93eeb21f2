/*
 * Keeps this process's competition sessions in a map keyed by session id, and registers each one
 * with a single SessionLifecycle so it hears interruption notices. listCompetingItems answers from
 * that map. Activate and deactivate pass the request to the lifecycle on an event loop built from
 * the caller's executor, and turn its two-way result into a Callback<Void>. A session can be
 * listed only after addSession. removeSession undoes both the map entry and the registration.
 */
package com.calrorex.master.service;

import android.os.Bundle;

import com.calrorex.concurrent.EventLoop;
import com.calrorex.executor.ThreadBoundExecutor;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionImpl;
import com.calrorex.master.competition.SessionLifecycle;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the master's requests about this process's competition sessions: which items a session
 * holds, and that a session lost (deactivate) or got back (activate) its items.
 */
public class ServiceManager {

    private final SessionLifecycle sessionLifecycle = new SessionLifecycle();
    /**
     * Keyed by getSessionId(). Adding a second session with the same id replaces the first in this
     * map.
     */
    private final ConcurrentHashMap<String, CompetitionImpl> sessions = new ConcurrentHashMap<>();

    public void addSession(CompetitionImpl session) {
        sessions.put(session.getSessionId(), session);
        sessionLifecycle.registerSessionInterruptionListener(session);
    }

    public void removeSession(CompetitionImpl session) {
        sessions.remove(session.getSessionId());
        sessionLifecycle.unRegisterSessionInterruptionListener(session);
    }

    /**
     * Answers the items of the session named by "service.competing-session.id", under
     * "competing-items".
     */
    public void listCompetingItems(ThreadBoundExecutor executor, ParcelRequest request,
                                   Callback<Bundle> callback) {
        try {
            Bundle data = ParcelableParam.from(request.getParam(), Bundle.class).getParcelable();
            // String.valueOf turns a missing key into the text "null" instead of a null key, which
            // ConcurrentHashMap.get would reject with a NullPointerException. Such a lookup finds
            // nothing, unless a session's id is literally "null", and is answered 404.
            CompetitionImpl session = sessions.get(String.valueOf(data.getString("service.competing-session.id")));
            if (session == null) {
                callback.onFailure(new CallException(404, "No such session."));
                return;
            }
            Bundle result = new Bundle();
            // putParcelableArrayList needs an ArrayList, so the items are copied into one. The
            // answer then holds its own list, not the session's collection.
            result.putParcelableArrayList("competing-items", new ArrayList<CompetingItem>(session.getCompetingItems()));
            callback.onSuccess(result);
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            // A param that cannot be read as a Bundle is answered 400, before any session lookup.
            callback.onFailure(new CallException(400, "Illegal argument."));
        }
    }

    public void activateCompetingSession(ThreadBoundExecutor executor, ParcelRequest request,
                                         Callback<Void> callback) {
        sessionLifecycle.notifySessionInterruptEnded(EventLoop.of(executor), request, adapt(callback));
    }

    public void deactivateCompetingSession(ThreadBoundExecutor executor, ParcelRequest request,
                                           Callback<Void> callback) {
        sessionLifecycle.notifySessionInterruptBegan(EventLoop.of(executor), request, adapt(callback));
    }

    /**
     * Connects the lifecycle's result to the caller. Success passes null as the Void value and
     * failures pass through unchanged. onBusy is never called from here.
     */
    private static SessionLifecycle.SessionInterruptCallback adapt(final Callback<Void> callback) {
        return new SessionLifecycle.SessionInterruptCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(CallException e) {
                callback.onFailure(e);
            }
        };
    }

    public interface Callback<T> {
        void onSuccess(T value);

        void onBusy();

        void onFailure(CallException e);
    }
}
