/*
 * Carries ParcelMessages between this process and the master service over Messengers. connect
 * binds. onServiceConnected stores the master's Messenger, sends an empty message carrying
 * replyTo, then sends the messages queued while unbound, in their queued order. Outgoing messages
 * reach write through the listener's message-bearing addCallback. Incoming Messages arrive on a
 * private HandlerThread, are unpacked and are dispatched through the session chain. The waiting
 * list's monitor guards both the master field and the queue.
 */
package com.calrorex.master;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.calrorex.concurrent.EventLoop;
import com.calrorex.executor.looper.HandlerEventLoop;
import com.calrorex.master.transport.message.parcel.ParcelMessage;
import com.calrorex.transport.chain.AbstractSession;
import com.calrorex.transport.chain.Channel;
import com.calrorex.transport.chain.CompletionCallback;
import com.calrorex.transport.connection.Connection;
import com.calrorex.transport.connection.OutgoingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The link to the robot's master service. It binds to the service (action
 * "com.calrorex.master.action.CONNECT" in package "com.calrorex.master"); both sides then talk
 * through Messengers, each Message carrying one ParcelMessage in its data under "message". Every
 * Message hands over this side's Messenger as replyTo; the first one, sent on connect, carries
 * nothing else. Messages sent before the link is up wait for it.
 */
public class MasterSession extends AbstractSession implements Connection, ServiceConnection {

    public static final String ACTION_CONNECT = "com.calrorex.master.action.CONNECT";
    public static final String MASTER_PACKAGE = "com.calrorex.master";
    public static final String KEY_MESSAGE = "message";

    private final Context context;
    private final Messenger replyTo;
    /**
     * Message and callback pairs queued while no master Messenger is known; a null message in a
     * pair is the empty hello.
     */
    private final List<Object[]> waiting = new ArrayList<>();
    /**
     * Null until the service connects and again after it disconnects; read and written only under
     * the waiting lock.
     */
    private Messenger master;

    public MasterSession(Context context) {
        super(new Channel() {
            @Override
            public String getName() {
                return MASTER_PACKAGE;
            }
        }, new HandlerEventLoop());
        this.context = context;
        // Incoming Messages are handled on this dedicated thread, not on the main thread.
        HandlerThread thread = new HandlerThread("MasterLink");
        thread.start();
        replyTo = new Messenger(new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                // Needed before getParcelable so the Bundle can find the ParcelMessage class when
                // it unparcels the data.
                data.setClassLoader(MasterSession.class.getClassLoader());
                ParcelMessage message = data.getParcelable(KEY_MESSAGE);
                // A Message without a parcel under "message" is dropped without dispatch.
                if (message != null) {
                    onRead(message, null);
                }
            }
        });
    }

    public void connect() {
        context.bindService(new Intent(ACTION_CONNECT).setPackage(MASTER_PACKAGE), this,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        List<Object[]> queued;
        synchronized (waiting) {
            // Setting master and taking the queue under one lock means no pair can be added to the
            // list after it has been copied and cleared.
            master = new Messenger(service);
            queued = new ArrayList<>(waiting);
            waiting.clear();
        }
        // The hello goes first, so the master receives replyTo before any queued message.
        write(null, null);
        for (Object[] item : queued) {
            write((ParcelMessage) item[0], (CompletionCallback) item[1]);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // From here on, writes queue again until the next onServiceConnected, which sends a new
        // hello before flushing.
        synchronized (waiting) {
            master = null;
        }
    }

    /**
     * A message read from the master, or handed in by a component that the master started.
     */
    @Override
    public void onRead(Object message, OutgoingCallback callback) {
        // Dispatch runs on the calling thread, which is the MasterLink thread for Messages from
        // the master.
        getChain().dispatch(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public EventLoop eventLoop() {
        return EventLoop.of(getExecutor());
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    protected Listener createListener() {
        return new Listener() {
            @Override
            public void addCallback(CompletionCallback callback) {
            }

            @Override
            public void removeCallback(CompletionCallback callback) {
            }

            // Only this form sends anything; the two callback-only forms do nothing.
            @Override
            public void addCallback(Object message, CompletionCallback callback) {
                write((ParcelMessage) message, callback);
            }
        };
    }

    /**
     * Either queues the pair or sends at once. The lock is released before send, so a slow send
     * does not block other writers from queuing. Success means the Messenger accepted the Message,
     * not that the master handled it; a RemoteException fails the callback instead.
     */
    private void write(ParcelMessage message, CompletionCallback callback) {
        Messenger target;
        synchronized (waiting) {
            if (master == null) {
                waiting.add(new Object[]{message, callback});
                return;
            }
            target = master;
        }
        // replyTo is set on every Message, not just the hello, so the master always has this
        // side's Messenger to answer to.
        Message msg = Message.obtain();
        msg.replyTo = replyTo;
        if (message != null) {
            msg.getData().putParcelable(KEY_MESSAGE, message);
        }
        try {
            target.send(msg);
            if (callback != null) {
                notifySuccess(callback);
            }
        } catch (RemoteException e) {
            if (callback != null) {
                notifyFailure(callback, e);
            }
        }
    }
}
