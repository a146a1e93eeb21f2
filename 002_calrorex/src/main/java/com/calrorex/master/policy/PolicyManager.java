/*
 * Acts as the client front end for a remote policy service reached through a CallMasterCallable.
 * It sends condition met and missed notices and asks for the current values of named fulfillments,
 * turning each reply Bundle into a list of Fulfillment objects. Each request goes out as a call
 * with a fixed path and a ParcelableParam-wrapped argument. Bad arguments throw
 * IllegalArgumentException, while CallException is only logged: the void notices return normally
 * and the list methods return an empty list. Change listeners share one event subscription, opened
 * by the first registration and closed when the list empties, and matching listeners are
 * re-resolved and called back on the main thread.
 */
package com.calrorex.master.policy;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.calrorex.master.Unsafe;
import com.calrorex.master.call.CallMasterCallable;
import com.calrorex.master.event.LocalSubscriber;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.EventReceiver;
import com.calrorex.transport.message.Response;
import com.calrorex.ulog.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PolicyManager {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("PolicyManager");

    /**
     * Shared transport used by every request method, taken from the global instance at
     * construction.
     */
    private final CallMasterCallable mCallMasterCallable;

    /**
     * Source of ACTION_FULFILLMENT_CHANGED events. It is subscribed and unsubscribed only inside
     * register and unregister, while the mListeners lock is held.
     */
    private LocalSubscriber mSubscriber;
    /**
     * Callbacks are posted here so listeners run on the main thread, whatever thread delivers the
     * event.
     */
    private final Handler mMainHandler;

    /**
     * Each entry pairs a listener with its own copy of the names it watches, and one listener may
     * appear in several entries. The list is also the lock for the subscription state, and whether
     * it is empty decides whether the subscription is open.
     */
    private final LinkedList<Pair<OnFulfillmentChangeListener, Set<String>>> mListeners = new LinkedList<>();
    /**
     * A single receiver instance is used for every subscribe and unsubscribe, so the object passed
     * to unsubscribe is the same one that was subscribed.
     */
    private final FulfillmentChangeReceiver mFulfillmentChangeReceiver = new FulfillmentChangeReceiver();

    public PolicyManager() {
        mCallMasterCallable = Unsafe.get().getGlobalCallMasterCallable();

        mSubscriber = Unsafe.get().getSubscriberInternal();
        mMainHandler = Unsafe.get().getHandlerOnMainThread();
    }

    /**
     * 通知执行体系，该条件已达成
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public void notifyConditionMet(SimpleCondition condition) {
        if (condition == null) {
            throw new IllegalArgumentException("Argument condition is null.");
        }

        // A CallException is logged and swallowed, so the caller gets no signal that the notice
        // failed.
        try {
            mCallMasterCallable.call("/master/policy/condition/notify-met", ParcelableParam.create(condition));
        } catch (CallException e) {
            LOGGER.e(e, "Notify condition meet failed.");
        }
    }

    /**
     * 通知执行体系，该条件已失败
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public void notifyConditionMissed(SimpleCondition condition) {
        if (condition == null) {
            throw new IllegalArgumentException("Argument condition is null.");
        }

        try {
            mCallMasterCallable.call("/master/policy/condition/notify-missed", ParcelableParam.create(condition));
        } catch (CallException e) {
            LOGGER.e(e, "Notify condition missed failed.");
        }
    }

    /**
     * Varargs form of the method below. A call with no names becomes an empty list, which the
     * collection overload rejects.
     */
    public List<Fulfillment> resolveFulfillment(String... fulfillmentNames) {
        return resolveFulfillment(Arrays.asList(fulfillmentNames));
    }

    /**
     * @throws IllegalArgumentException if {@code fulfillmentNames} is null or empty.
     */
    public List<Fulfillment> resolveFulfillment(Collection<String> fulfillmentNames) {
        if (fulfillmentNames == null || fulfillmentNames.isEmpty()) {
            throw new IllegalArgumentException("Argument condition is null or an empty collection.");
        }

        // The names are copied into an ArrayList because Bundle stores string lists only as
        // ArrayList<String>. The "fulfillment-names" key matches the one FulfillmentChangeReceiver
        // reads from change events.
        Bundle reqParamBundle = new Bundle();
        reqParamBundle.putStringArrayList("fulfillment-names", new ArrayList<>(fulfillmentNames));

        try {
            Response response = mCallMasterCallable.call("/master/policy/fulfillment",
                    ParcelableParam.create(reqParamBundle));
            return parseFulfillmentList(response);
        } catch (CallException e) {
            LOGGER.e(e, "Resolve fulfillment failed.");
        }

        // Reached only when the call or parsing threw CallException. The empty list looks the same
        // as a reply that held no fulfillments.
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    private List<Fulfillment> parseFulfillmentList(Response response) throws CallException {
        try {
            Bundle paramBundle = (Bundle) ParcelableParam.from(response.getParam(),
                    Bundle.class).getParcelable();
            // The class loader is set before reading so the Bundle can unparcel Fulfillment
            // objects from this package.
            paramBundle.setClassLoader(getClass().getClassLoader());

            ArrayList<Fulfillment> fulfillmentList = paramBundle.getParcelableArrayList("fulfillment-list");
            if (fulfillmentList != null) {
                return fulfillmentList;
            }
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            throw new CallException(500,
                    "Master internal error. return unexpected format param.", e);
        }

        throw new CallException(500,
                "Master internal error. return null fulfillment list.");
    }

    /**
     * 通知执行体系，该条件已达成，并返回需要立即生效的执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> notifyConditionMetThenResolveFulfillment(
            SimpleCondition condition, String... fulfillmentNames) {
        return notifyConditionMetThenResolveFulfillment(condition, Arrays.asList(fulfillmentNames));
    }

    /**
     * 通知执行体系，该条件已达成，并返回新的执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> notifyConditionMetThenResolveFulfillment(
            SimpleCondition condition, Collection<String> fulfillmentNames) {
        return resolveFulfillment(condition, fulfillmentNames, "/master/policy/fulfillment/condition-met",
                "Notify condition met then resolve fulfillment failed.");
    }

    /**
     * Shared body of the four condition-plus-names methods, which differ only in the service path
     * and the log message. The request Bundle carries both the names and the condition, and the
     * reply is parsed the same way as in the names-only resolve.
     */
    private List<Fulfillment> resolveFulfillment(SimpleCondition condition, Collection<String> fulfillmentNames,
                                                 String path, String errorMessage) {
        if (condition == null) {
            throw new IllegalArgumentException("Argument condition is null.");
        }

        if (fulfillmentNames == null || fulfillmentNames.isEmpty()) {
            throw new IllegalArgumentException("Argument condition is null or an empty collection.");
        }

        Bundle reqParamBundle = new Bundle();
        reqParamBundle.putStringArrayList("fulfillment-names", new ArrayList<>(fulfillmentNames));
        // SimpleCondition is Parcelable, so it travels inside the Bundle directly under the
        // "condition" key.
        reqParamBundle.putParcelable("condition", condition);

        try {
            Response response = mCallMasterCallable.call(path, ParcelableParam.create(reqParamBundle));
            return parseFulfillmentList(response);
        } catch (CallException e) {
            LOGGER.e(e, errorMessage);
        }

        return Collections.emptyList();
    }

    /**
     * 通知执行体系，该条件已失败，并返回需要立即生效的执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> notifyConditionMissedThenResolveFulfillment(
            SimpleCondition condition, String... fulfillmentNames) {
        return notifyConditionMissedThenResolveFulfillment(condition, Arrays.asList(fulfillmentNames));
    }

    /**
     * 通知执行体系，该条件已失败，并返回新的执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> notifyConditionMissedThenResolveFulfillment(
            SimpleCondition condition, Collection<String> fulfillmentName) {
        return resolveFulfillment(condition, fulfillmentName, "/master/policy/fulfillment/condition-missed",
                "Notify condition missed then resolve fulfillment failed.");
    }

    /**
     * 判断条件是否发生，如是则返回当前执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> resolveFulfillmentIfConditionMeet(SimpleCondition condition,
                                                               String... fulfillmentNames) {
        return resolveFulfillmentIfConditionMeet(condition, Arrays.asList(fulfillmentNames));
    }

    /**
     * 判断条件是否发生，如是则返回当前执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> resolveFulfillmentIfConditionMeet(SimpleCondition condition,
                                                               Collection<String> fulfillmentNames) {
        return resolveFulfillment(condition, fulfillmentNames, "/master/policy/fulfillment/if-condition-meet",
                "Resolve fulfillment failed if condition meet.");
    }

    /**
     * 判断条件是否失败，如是则返回当前执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> resolveFulfillmentIfConditionMiss(SimpleCondition condition,
                                                               String... fulfillmentNames) {
        return resolveFulfillmentIfConditionMiss(condition, Arrays.asList(fulfillmentNames));
    }

    /**
     * 判断条件是否失败，如是则返回当前执行项
     *
     * @throws IllegalArgumentException if {@code condition} is null.
     */
    public List<Fulfillment> resolveFulfillmentIfConditionMiss(SimpleCondition condition,
                                                               Collection<String> fulfillmentNames) {
        return resolveFulfillment(condition, fulfillmentNames, "/master/policy/fulfillment/if-condition-miss",
                "Resolve fulfillment failed if condition miss.");
    }

    /**
     * 注册执行项变更监听器，主回调函数将在主线程执行
     */
    public void registerFulfillmentListener(OnFulfillmentChangeListener listener, Collection<String> fulfillmentNames) {
        if (fulfillmentNames == null || fulfillmentNames.isEmpty()) {
            throw new IllegalArgumentException("Argument fulfillmentNames is null or an empty collection.");
        }

        if (listener == null) {
            throw new IllegalArgumentException("Argument listener is null.");
        }

        // The emptiness check and the add happen under one lock, so only the registration that
        // finds the list empty opens the subscription. Registering the same listener twice adds a
        // second entry, and a change event then posts one callback per matching entry.
        synchronized (mListeners) {
            boolean subscribed = !mListeners.isEmpty();
            mListeners.add(new Pair<OnFulfillmentChangeListener, Set<String>>(listener,
                    new HashSet<>(fulfillmentNames)));

            if (subscribed) {
                return;
            }

            mSubscriber.subscribe(mFulfillmentChangeReceiver, PolicyConstants.ACTION_FULFILLMENT_CHANGED);
        }
    }

    /**
     * 注册执行项变更监听器，主回调函数将在主线程执行
     */
    public void registerFulfillmentListener(OnFulfillmentChangeListener listener,
                                            String... fulfillmentNames) {
        registerFulfillmentListener(listener, Arrays.asList(fulfillmentNames));
    }

    public void unregisterFulfillmentListener(OnFulfillmentChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument listener is null.");
        }

        // Entries are matched by identity rather than equals, and every entry for this listener is
        // removed, not just the first.
        synchronized (mListeners) {
            Iterator<Pair<OnFulfillmentChangeListener, Set<String>>> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                Pair<OnFulfillmentChangeListener, Set<String>> pair = iterator.next();
                if (pair.first == listener) {
                    iterator.remove();
                }
            }

            // With the last entry gone the shared subscription is closed, and the next
            // registration reopens it.
            if (mListeners.isEmpty()) {
                mSubscriber.unsubscribe(mFulfillmentChangeReceiver);
            }
        }
    }

    /**
     * Handles ACTION_FULFILLMENT_CHANGED events by reading the changed names from the event
     * Bundle. For each registered entry whose watched set contains at least one changed name, it
     * posts one callback to the main thread; an event with no names is ignored.
     */
    private class FulfillmentChangeReceiver implements EventReceiver {

        @Override
        @SuppressWarnings({"unchecked", "ConstantConditions"})
        public void onReceive(Event event) {
            try {
                Bundle repParamBundle = (Bundle) ParcelableParam.from(event.getParam(),
                        Bundle.class).getParcelable();
                ArrayList<String> changeNames = repParamBundle.getStringArrayList("fulfillment-names");
                if (null == changeNames || changeNames.isEmpty()) {
                    return;
                }
                // Duplicates are removed so a name repeated in the event is tested only once per
                // entry.
                HashSet<String> changeSet = new HashSet<>(changeNames);
                synchronized (mListeners) {
                    // The scan runs under the same lock as register and unregister, so the list
                    // cannot change mid-iteration. The posted callbacks run later, outside the
                    // lock.
                    for (final Pair<OnFulfillmentChangeListener, Set<String>> listener : mListeners) {
                        for (String changeName : changeSet) {
                            if (listener.second.contains(changeName)) {
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resolves the entry's whole watched set, not only the
                                        // changed names, so the listener receives current values
                                        // for everything it registered. Example: an entry watching
                                        // {a, b} gets an event for [b, c]; b matches, one callback
                                        // is posted, and it resolves both a and b.
                                        listener.first.onFulfillmentChanged(resolveFulfillment(listener.second));
                                    }
                                });
                                // Stops after the first match, so each entry gets at most one
                                // callback per event however many of its names changed.
                                break;
                            }
                        }
                    }
                }
            } catch (ParcelableParam.InvalidParcelableParamException e) {
                e.printStackTrace();
            }
        }
    }
}
