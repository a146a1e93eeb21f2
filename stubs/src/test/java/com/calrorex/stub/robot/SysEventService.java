package com.calrorex.stub.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.calrorex.masterevent.protos.SysMasterEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the robot's system-event service, which apps reach by broadcast. A subscription
 * ("com.velrerix.alpha.service.sysevent.subscribe", Bundle "SUBSCRIBE_BUNDLE": "EVENT_BINDER_KEY",
 * "EVENT_ACTION_KEY", "EVENT_SKILL_NAME_KEY") gets a uuid, sent back through the binder
 * (transaction 1, a JSON string with "UUID"); an unsubscription (Bundle "UNSUBSCRIBE_BUNDLE":
 * "UUID") ends it. A touch is sent to the binders of the action's subscriptions (transaction 2:
 * the event class name and its serialized bytes).
 */
public class SysEventService extends BroadcastReceiver {

    private static final String SUBSCRIBE = "com.velrerix.alpha.service.sysevent.subscribe";
    private static final String UNSUBSCRIBE = "com.velrerix.alpha.service.sysevent.unsubscribe";

    /**
     * uuid: action, skill name, binder.
     */
    private final Map<String, Object[]> subscriptions = new ConcurrentHashMap<>();

    void register(Context context) {
        subscriptions.clear();
        IntentFilter filter = new IntentFilter(SUBSCRIBE);
        filter.addAction(UNSUBSCRIBE);
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SUBSCRIBE.equals(intent.getAction())) {
            Bundle bundle = intent.getBundleExtra("SUBSCRIBE_BUNDLE");
            String uuid = UUID.randomUUID().toString();
            IBinder binder = bundle.getBinder("EVENT_BINDER_KEY");
            subscriptions.put(uuid, new Object[]{bundle.getString("EVENT_ACTION_KEY"),
                    bundle.getString("EVENT_SKILL_NAME_KEY"), binder});
            Parcel data = Parcel.obtain();
            data.writeString("{\"STATUS_OK\":true,\"UUID\":\"" + uuid + "\"}");
            Parcel reply = Parcel.obtain();
            transact(binder, 1, data, reply);
            reply.recycle();
        } else {
            subscriptions.remove(intent.getBundleExtra("UNSUBSCRIBE_BUNDLE").getString("UUID"));
        }
    }

    /**
     * The skills subscribed to this action.
     */
    public List<String> subscribersOf(String action) {
        List<String> skills = new ArrayList<>();
        for (Object[] subscription : subscriptions.values()) {
            if (action.equals(subscription[0])) {
                skills.add((String) subscription[1]);
            }
        }
        return skills;
    }

    /**
     * Sends the touch to the subscribers of the action; true when one of them took it.
     */
    public boolean touch(String action, SysMasterEvent.TouchEvent event) {
        boolean taken = false;
        for (Object[] subscription : subscriptions.values()) {
            if (!action.equals(subscription[0])) {
                continue;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeString(SysMasterEvent.TouchEvent.class.getName());
            data.writeByteArray(serialize(event));
            transact((IBinder) subscription[2], 2, data, reply);
            reply.setDataPosition(0);
            taken |= reply.dataAvail() >= 4 && reply.readInt() == 1;
            reply.recycle();
        }
        return taken;
    }

    private static byte[] serialize(Object event) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void transact(IBinder binder, int code, Parcel data, Parcel reply) {
        data.setDataPosition(0);
        try {
            binder.transact(code, data, reply, 0);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
