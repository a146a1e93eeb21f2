/*
 * Each instance is one session with a random UUID id, and openSession builds a fresh session for a
 * provider rather than changing this one. addCompeting gathers the items of each competing into an
 * insertion-ordered set. activateFor sends a snapshot of those items, with the session id and
 * priority, to the master. On a response the session registers itself with the service manager,
 * and the callback is told on the callback handler. release unregisters the session and asks the
 * master to free the items without waiting for an answer, while interruptions are only logged.
 */
package com.calrorex.master.competition;

import android.os.Bundle;

import com.calrorex.master.MasterHub;
import com.calrorex.master.call.EventCaller;
import com.calrorex.log.Logger;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One competition session. Activating asks the master for its items at its priority
 * ("/master/competition/activate"); deactivating or releasing gives them back
 * ("/master/competition/release"). The activate callback is told once. When the master gives the
 * items to another session, or gives them back, this session is told and logs it.
 */
public class CompetitionImpl implements Competition, CompetitionSession,
        SessionLifecycle.SessionInterruptionListener {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("CompetitionImpl");

    private final MasterContext context;
    private final MasterHub master;
    /**
     * Fixed for the session's life; the master knows the session by this id in both the activate
     * and release bundles.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Every access locks the set itself; being a set, an item claimed by two competings is sent
     * once.
     */
    private final LinkedHashSet<CompetingItem> items = new LinkedHashSet<>();
    /**
     * Copy-on-write, so containsCompeting reads it without locking while competings are added.
     */
    private final List<Competing> competings = new CopyOnWriteArrayList<>();
    /**
     * Volatile so an option set on one thread is seen by a later activate on another; the default
     * builder leaves priority at 0.
     */
    private volatile ActivateOption option = new ActivateOption.Builder().build();

    public CompetitionImpl(MasterContext context, MasterHub master) {
        this.context = context;
        this.master = master;
    }

    @Override
    public Competition openSession(CompetingItemProvider provider) {
        // The new session shares context and master but starts with no items and the default
        // option; this session's own items are not copied.
        CompetitionImpl session = new CompetitionImpl(context, master);
        session.addCompeting(provider);
        return session;
    }

    public Competition startCompetition(CompetingItemProvider provider) {
        return openSession(provider);
    }

    @Override
    public CompetitionSession addCompeting(Competing competing) {
        // Items are read once, when the competing is added; later changes to its list are not
        // picked up by this session.
        competings.add(competing);
        synchronized (items) {
            items.addAll(competing.getCompetingItems());
        }
        return this;
    }

    public List<CompetingItem> getCompetingItems() {
        synchronized (items) {
            // Returns a copy so callers can iterate without holding the lock.
            return new ArrayList<>(items);
        }
    }

    @Override
    public boolean containsCompeting(Competing competing) {
        return competings.contains(competing);
    }

    @Override
    public void setActivateOption(ActivateOption option) {
        this.option = option;
    }

    @Override
    public void activate(ActivateCallback callback) {
        activateFor(callback);
    }

    @Override
    public void activate(CompetitionListener listener) {
        activateFor(listener);
    }

    /**
     * Takes Object so both callback kinds share one request; notifySuccess and notifyFailure
     * dispatch by type, casting anything that is not a CompetitionListener to ActivateCallback.
     */
    private void activateFor(final Object callback) {
        Bundle bundle = new Bundle();
        bundle.putString("service.competing-session.id", sessionId);
        // The priority is read now, so a setActivateOption after activate does not change this
        // request.
        bundle.putInt("priority", option.getPriority());
        synchronized (items) {
            // A copy taken under the lock is what gets sent; items added afterwards are not part
            // of this request.
            bundle.putParcelableArrayList("competing-items", new ArrayList<>(items));
        }
        master.getMasterCaller().call("/master/competition/activate", ParcelableParam.create(bundle),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        // Only a successful activate registers the session with the service
                        // manager; a failure leaves it unregistered.
                        master.getServiceManager().addSession(CompetitionImpl.this);
                        notifySuccess(callback);
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        // The master's failure code becomes the ActivateException code, with the
                        // CallException kept as its cause.
                        notifyFailure(callback, new ActivateException(e.getCode(), e.getMessage(), e));
                    }
                });
    }

    @Override
    public void deactivate() {
        // Deactivating and releasing are the same operation here.
        release();
    }

    @Override
    public void release() {
        // Unregisters locally before asking the master, and passes no callback, so a failed
        // release is not reported.
        master.getServiceManager().removeSession(this);
        Bundle bundle = new Bundle();
        bundle.putString("service.competing-session.id", sessionId);
        master.getMasterCaller().call("/master/competition/release", ParcelableParam.create(bundle), null);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public EventCaller forService(String name) {
        return context.getService(name);
    }

    @Override
    public CompetingItemSource createServiceProxy(String name) {
        return context.getService(name);
    }

    @Override
    public ServiceProxy createSystemServiceProxy(String name) {
        // Casts whatever the context returns; a service that is not a ServiceProxy throws
        // ClassCastException here.
        return (ServiceProxy) context.getService(name);
    }

    @Override
    public String sessionId() {
        return sessionId;
    }

    @Override
    public void onBegan() {
        // Only logs: neither callback kind is told of the interruption.
        LOGGER.info("Competition session %s interrupted: its items were given to another.", sessionId);
    }

    @Override
    public void onEnded(boolean resumed) {
        LOGGER.info("Competition session %s interruption ended, resumed=%b.", sessionId, resumed);
    }

    private void notifySuccess(final Object callback) {
        // Posted to the callback handler, so the callback runs there rather than on the thread
        // that delivered the response.
        master.getCallbackHandler().post(new Runnable() {
            @Override
            public void run() {
                // An ActivateCallback gets both method pairs, the onActivate ones first, so an
                // implementer who overrides only one pair is still told.
                if (callback instanceof CompetitionListener) {
                    ((CompetitionListener) callback).onActivated(sessionId);
                } else {
                    ((ActivateCallback) callback).onActivateSuccess(sessionId);
                    ((ActivateCallback) callback).onSuccess(sessionId);
                }
            }
        });
    }

    private void notifyFailure(final Object callback, final ActivateException e) {
        master.getCallbackHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof CompetitionListener) {
                    ((CompetitionListener) callback).onActivateFailed(e);
                } else {
                    ((ActivateCallback) callback).onActivateFailure(e);
                    ((ActivateCallback) callback).onFailure(e);
                }
            }
        });
    }
}
