package com.calrorex.stub.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.masterevent.protos.SysMasterEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the robot's system-event service (head taps, volume keys, power button, battery,
 * activation), which apps reach two ways.
 * <ul>
 * <li>By broadcast. A subscription ("com.velrerix.alpha.service.sysevent.subscribe", Bundle
 * "SUBSCRIBE_BUNDLE": "EVENT_BINDER_KEY", "EVENT_ACTION_KEY", "EVENT_SKILL_NAME_KEY",
 * "EVENT_PRIORITY_KEY") gets a uuid, sent back through the binder (transaction 1, a JSON string
 * with "UUID"); one to an action the robot does not publish is refused (no "UUID", "STATUS_ERROR").
 * An unsubscription ("...unsubscribe", Bundle "UNSUBSCRIBE_BUNDLE") ends the subscription of its
 * "UUID" ("UNSUBSCRIBE_METHOD" 0) or all those of its "EVENT_SKILL_NAME_KEY" (method 1).</li>
 * <li>As the "sys_event" service (register it with addService): "/getCurrentBatteryInfo" →
 * BatteryStatusData, "/getSysActive" → ActiveStatusData, "/sendSysActive" (ActiveStatusData) sets
 * the new activation status.</li>
 * </ul>
 * Events go to the binders of the action's subscriptions (transaction 2: the event class name and
 * its serialized bytes; the reply's int 1 means taken): a touch by priority, highest first, until
 * one takes it; a battery or activation change to all of them.
 */
public class SysEventService extends BroadcastReceiver implements RobotService {

    private static final String SUBSCRIBE = "com.velrerix.alpha.service.sysevent.subscribe";
    private static final String UNSUBSCRIBE = "com.velrerix.alpha.service.sysevent.unsubscribe";
    private static final String BATTERY = "velrerix.intent.action.battery.state";
    private static final String ACTIVE = "velrerix.intent.action..sys.active.status";
    private static final Set<String> ACTIONS = Set.of("velrerix.intent.action.racket.head",
            "velrerix.intent.action.volume.up.key.up", "velrerix.intent.action.volume.up.key.down",
            "velrerix.intent.action.volume.down.key.down", "velrerix.intent.action.volume.down.key.up",
            "velrerix.intent.action.power.click", "velrerix.intent.action.power.shutdown", BATTERY, ACTIVE);

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private volatile SysMasterEvent.BatteryStatusData battery;
    private volatile SysMasterEvent.ActiveStatusData active;

    private static class Subscription {
        String uuid;
        String action;
        String skill;
        int priority;
        IBinder binder;
    }

    void register(Context context) {
        subscriptions.clear();
        battery = SysMasterEvent.BatteryStatusData.getDefaultInstance();
        active = SysMasterEvent.ActiveStatusData.getDefaultInstance();
        IntentFilter filter = new IntentFilter(SUBSCRIBE);
        filter.addAction(UNSUBSCRIBE);
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SUBSCRIBE.equals(intent.getAction())) {
            Bundle bundle = intent.getBundleExtra("SUBSCRIBE_BUNDLE");
            Subscription subscription = new Subscription();
            subscription.action = bundle.getString("EVENT_ACTION_KEY");
            subscription.skill = bundle.getString("EVENT_SKILL_NAME_KEY");
            subscription.priority = bundle.getInt("EVENT_PRIORITY_KEY", SysMasterEvent.Priority.NORMAL_VALUE);
            subscription.binder = bundle.getBinder("EVENT_BINDER_KEY");
            String result;
            if (ACTIONS.contains(subscription.action)) {
                subscription.uuid = UUID.randomUUID().toString();
                subscriptions.add(subscription);
                result = "{\"STATUS_OK\":true,\"UUID\":\"" + subscription.uuid + "\"}";
            } else {
                result = "{\"STATUS_OK\":false,\"STATUS_ERROR\":\"No such event\"}";
            }
            Parcel data = Parcel.obtain();
            data.writeString(result);
            Parcel reply = Parcel.obtain();
            transact(subscription.binder, 1, data, reply);
            reply.recycle();
        } else {
            Bundle bundle = intent.getBundleExtra("UNSUBSCRIBE_BUNDLE");
            boolean bySkill = bundle.getInt("UNSUBSCRIBE_METHOD") == 1;
            String key = bundle.getString(bySkill ? "EVENT_SKILL_NAME_KEY" : "UUID");
            subscriptions.removeIf(s -> key != null && key.equals(bySkill ? s.skill : s.uuid));
        }
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/getCurrentBatteryInfo":
                reply.success(ProtoParam.create(battery));
                break;
            case "/getSysActive":
                reply.success(ProtoParam.create(active));
                break;
            case "/sendSysActive":
                try {
                    changeActiveStatus(ProtoParam.from(request.getParam(),
                            SysMasterEvent.ActiveStatusData.class).get().getNewStatus());
                    reply.success(null);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    reply.failure(400, e.getMessage());
                }
                break;
            default:
                reply.noSuchPath();
        }
    }

    /**
     * The skills subscribed to this action (null for a subscription made without a skill).
     */
    public List<String> subscribersOf(String action) {
        List<String> skills = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (action.equals(subscription.action)) {
                skills.add(subscription.skill);
            }
        }
        return skills;
    }

    /**
     * Sends the touch to the subscribers of the action, highest priority first, until one takes
     * it; true when one took it.
     */
    public boolean touch(String action, SysMasterEvent.TouchEvent event) {
        List<Subscription> ordered = new ArrayList<>(subscriptions);
        ordered.sort(Comparator.comparingInt((Subscription s) -> s.priority).reversed());
        for (Subscription subscription : ordered) {
            if (action.equals(subscription.action) && send(subscription.binder, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The battery's state changes; its subscribers are told. True when one of them took it.
     */
    public boolean setBattery(int status, int level, int levelStatus) {
        battery = SysMasterEvent.BatteryStatusData.newBuilder()
                .setStatus(status).setLevel(level).setLevelStatus(levelStatus).build();
        return sendToAll(BATTERY, battery);
    }

    /**
     * The robot's activation status changes from the present one; its subscribers are told. True
     * when one of them took it.
     */
    public boolean changeActiveStatus(SysMasterEvent.ActivieStatusType status) {
        active = SysMasterEvent.ActiveStatusData.newBuilder()
                .setOldStatus(active.getNewStatus()).setNewStatus(status).build();
        return sendToAll(ACTIVE, active);
    }

    private boolean sendToAll(String action, Object event) {
        boolean taken = false;
        for (Subscription subscription : subscriptions) {
            if (action.equals(subscription.action)) {
                taken |= send(subscription.binder, event);
            }
        }
        return taken;
    }

    private static boolean send(IBinder binder, Object event) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(event.getClass().getName());
        data.writeByteArray(serialize(event));
        transact(binder, 2, data, reply);
        // The binder's descriptor (a null string, 4 bytes) ends every reply; the int before it is
        // there only when the receiver is one for the event's type.
        reply.setDataPosition(0);
        boolean taken = reply.dataSize() >= 8 && reply.readInt() == 1;
        reply.recycle();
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
