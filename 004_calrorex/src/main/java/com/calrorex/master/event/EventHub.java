package com.calrorex.master.event;

import android.os.Handler;

import com.calrorex.master.transport.message.parcel.ParcelEvent;
import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.EventReceiver;
import com.calrorex.transport.message.MessageHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every subscription in this process, by action. The master pushes all events; each goes to the
 * subscribers of its action. The last sticky event of each action is kept and given to a later
 * subscriber at once. Framework subscribers are called on the event's thread, app subscribers on
 * the callback handler.
 */
public class EventHub implements EventDispatcher, LocalSubscriber {

    private final Handler callbackHandler;
    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final HashMap<String, ParcelEvent> stickyEvents = new HashMap<>();

    public EventHub(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void dispatch(ParcelEvent event) {
        // Kept and listed under one lock with add, so a new subscriber gets the event once.
        Object[] current;
        synchronized (stickyEvents) {
            if (event.getConfig().isSticky()) {
                stickyEvents.put(event.getAction(), event);
            }
            current = subscriptions.toArray();
        }
        for (Object item : current) {
            Subscription subscription = (Subscription) item;
            if (subscription.action == null || subscription.action.equals(event.getAction())) {
                subscription.deliver(event);
            }
        }
    }

    public void subscribe(final MessageHandler handler, String action) {
        add(new Subscription(action, handler, false) {
            @Override
            void onEvent(Event event) {
                handler.handle(event);
            }
        });
    }

    @Override
    public void subscribe(final EventReceiver receiver, String action) {
        add(new Subscription(action, receiver, false) {
            @Override
            void onEvent(Event event) {
                receiver.onReceive(event);
            }
        });
    }

    @Override
    public void unsubscribe(EventReceiver receiver) {
        remove(receiver);
    }

    /**
     * An app subscription, called on the callback handler. A null action takes every event.
     */
    public void subscribe(Object key, String action, final Subscriber subscriber) {
        add(new Subscription(action, key, true) {
            @Override
            void onEvent(Event event) {
                subscriber.onEvent(event);
            }
        });
    }

    /**
     * Ends every subscription of this key.
     */
    public void remove(Object key) {
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            if (subscription.key == key) {
                subscriptions.remove(subscription);
            }
        }
    }

    private void add(Subscription subscription) {
        ParcelEvent sticky;
        synchronized (stickyEvents) {
            subscriptions.add(subscription);
            sticky = subscription.action == null ? null : stickyEvents.get(subscription.action);
        }
        if (sticky != null) {
            subscription.deliver(sticky);
        }
    }

    public interface Subscriber {
        void onEvent(Event event);
    }

    private abstract class Subscription {
        final String action;
        final Object key;
        final boolean onCallbackHandler;

        Subscription(String action, Object key, boolean onCallbackHandler) {
            this.action = action;
            this.key = key;
            this.onCallbackHandler = onCallbackHandler;
        }

        abstract void onEvent(Event event);

        void deliver(final Event event) {
            if (!onCallbackHandler) {
                onEvent(event);
                return;
            }
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A subscription ended after the event came is not called.
                    if (subscriptions.contains(Subscription.this)) {
                        onEvent(event);
                    }
                }
            });
        }
    }
}
