/*
 * Lets an Android Service act as a MasterContext by forwarding each method shown, unchanged, to
 * one ComponentContext with context type "service" and the concrete subclass's class name as
 * owner. Subscriptions, service lookups, the competition and system service proxies all go through
 * that single delegate, so they are all tied to the same owner.
 */
package com.calrorex.master.service;

import android.app.Service;

import com.calrorex.master.Unsafe;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.context.ComponentContext;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.event.EventReceiver;

/**
 * A service that an app hosts for the master. As a MasterContext it calls services and subscribes
 * to events as context "service", owner its class name.
 */
public abstract class MasterService extends Service implements MasterContext {

    /**
     * Built in a field initializer, before any subclass constructor body or onCreate runs.
     * getClass() already returns the subclass here, so each service subclass gets its own owner
     * name. The field is final, so the delegate is never replaced.
     */
    private final MasterContext mContext = new ComponentContext(Unsafe.get(), "service",
            getClass().getName(), this);

    @Override
    public void subscribeTo(EventListener eventListener, String path) {
        mContext.subscribeTo(eventListener, path);
    }

    @Override
    public void subscribe(EventListener eventListener) {
        mContext.subscribe(eventListener);
    }

    @Override
    public CompetingItemSource getService(String name) {
        return mContext.getService(name);
    }

    @Override
    public CompetingItemSource getService(String connectionId, String name) {
        return mContext.getService(connectionId, name);
    }

    @Override
    public void startMasterService(String serviceName) {
        mContext.startMasterService(serviceName);
    }

    @Override
    public Competition getCompetition() {
        return mContext.getCompetition();
    }

    @Override
    public ServiceProxy createSystemServiceProxy(String name) {
        return mContext.createSystemServiceProxy(name);
    }

    @Override
    public void subscribe(EventReceiver receiver, String path) {
        mContext.subscribe(receiver, path);
    }

    @Override
    public void unsubscribe(EventReceiver receiver) {
        mContext.unsubscribe(receiver);
    }
}
