/*
 * Subscribes receivers to system events through broadcast Intents that carry one Binder per
 * action, and queries or publishes battery and active status on the "sys_event" service proxy.
 * subscribe defaults a KeyEvent's priority, then broadcasts one request per action, or re-sends
 * the binders a receiver already holds. The remote side calls each Binder back: code 1 returns a
 * uuid that is stored in the receiver with its action and binder, and code 2 carries serialized
 * event data that is filtered by class, unwrapped by the event and handed to the receiver. Every
 * broadcast is followed by a 5 ms sleep.
 */
package com.calrorex.mini.sysevent;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calrorex.log.ULog;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.SDKInit;
import com.calrorex.mini.sysevent.data.ProtocolConstants;
import com.calrorex.mini.sysevent.event.BatteryEvent;
import com.calrorex.mini.sysevent.event.SysActiveEvent;
import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.listener.publish.PublishSysActiveStatusListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetBatteryInfoListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetSysActiveStatusListener;
import com.calrorex.mini.sysevent.receiver.BatteryEventReceiver;
import com.calrorex.mini.sysevent.receiver.KeyEventReceiver;
import com.calrorex.mini.sysevent.receiver.SysActiveStatusEventReceiver;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private; callers reach the single instance through SysEventApi.get() or getInstance().
 */
final class SysEventApiImpl implements ISysEventApi {
    /**
     * Proxy to the "sys_event" system service, built in the constructor with retry on failure and
     * a 15 s timeout. It is used for the battery and active status calls, not for subscriptions,
     * which go by broadcast.
     */
    private ServiceProxy proxy;

    private SysEventApiImpl() {
        proxy = Master.getInstance().getGlobalContext().createSystemServiceProxy("sys_event");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .setTimeout(15 * 1000)
                .build();
        proxy.setConfiguration(configuration);
    }
    /**
     * The instance is created on the first getInstance() call, when this holder class initializes;
     * the JVM runs that once, even with concurrent callers.
     */
    private static class SysEventApiHolder {
        static ISysEventApi INSTANCE = new SysEventApiImpl();
    }

    public static ISysEventApi getInstance() {
        return SysEventApiHolder.INSTANCE;
    }

    public static final String API_CLASS_NAME = SysEventApi.class.getName();

    /**
     * Fully qualified names of the three protobuf message classes accepted as event payloads.
     * readEventData checks the name written in the Parcel against this set, and again checks each
     * class the serialized stream names.
     */
    private static final Set<String> EVENT_CLASS_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            SysMasterEvent.TouchEvent.class.getName(),
            SysMasterEvent.ActiveStatusData.class.getName(),
            SysMasterEvent.BatteryStatusData.class.getName())));

    /**
     * Reads an event payload laid out as a class name string followed by a byte array holding one
     * Java-serialized object. It returns null when the name is missing or not in
     * EVENT_CLASS_NAMES, when the array is null, or when deserialization fails. The leading name
     * only gates the read; the object's real type comes from the stream, so callers sort it with
     * instanceof.
     */
    @Nullable
    private static Object readEventData(@NonNull Parcel data) {
        String className = data.readString();
        if (className == null || !EVENT_CLASS_NAMES.contains(className)) {
            return null;
        }
        byte[] bytes = data.createByteArray();
        if (bytes == null) {
            return null;
        }
        // Each class descriptor the stream resolves, including those of fields and superclasses,
        // must be an event class, lie under com.google.protobuf., or be "[B", the JVM name for
        // byte[]. Any other name throws InvalidClassException, which the catch below turns into
        // null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!EVENT_CLASS_NAMES.contains(name)
                        && !name.startsWith("com.google.protobuf.")
                        && !"[B".equals(name)) {
                    throw new InvalidClassException(name, "Unexpected event data class");
                }
                return super.resolveClass(desc);
            }
        }) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null event or a null action list is logged and the method returns without sending
     * anything. A RemoteException from sending is printed and not passed on, so the caller cannot
     * tell whether any broadcast went out.
     */
    @Override
    public final void subscribe(BaseEvent event, BaseReceiver receiver) {
        if (event == null) {
            ULog.debug("subscribe event is empty!!!");
            return;
        }

        List<String> actions = event.actions();

        if (actions == null) {
            ULog.debug("event actions is empty!!!");
            return;
        }

        // A KeyEvent without a priority gets NORMAL here, before sending, because
        // sendSubscribeBroadcasts reads priority().getNumber() for every KeyEvent.
        if (event instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) event;
            if (keyEvent.priority() == null) {
                keyEvent.setPriority(SysMasterEvent.Priority.NORMAL);
            }
        }

        try {
            sendSubscribeBroadcasts(receiver, event, actions);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of two paths, chosen by whether the receiver already holds uuids from earlier
     * replies. With none, it sends one broadcast per action, each with a new Binder: actions [a,
     * b] give two broadcasts, two Binders and two 5 ms pauses, and the uuids arrive later through
     * code 1 callbacks. With stored uuids, it re-sends each stored Binder and action instead, and
     * the actions argument is not used on that path.
     */
    private void sendSubscribeBroadcasts(BaseReceiver receiver, BaseEvent event, List<String> actions) throws RemoteException {
        Set<String> uuids = receiver.getUuidSet();

        if (uuids.size() == 0) {
            for (String action : actions) {
                Bundle bundle = new Bundle();

                // The Binder is the channel the remote side calls back on; it holds this action so
                // that a later code 1 reply can be stored under it.
                bundle.putBinder("EVENT_BINDER_KEY", createEventBinder(receiver, event, action));
                bundle.putString("EVENT_ACTION_KEY", action);
                // The process id goes with every request; unsubscribe sends it too.
                bundle.putInt("EVENT_PID_KEY", Process.myPid());

                // The skill name is sent only when it is non-empty, and it is kept on the receiver
                // so unsubscribe can send it later.
                String skillName = event.getSkillName();
                if (!TextUtils.isEmpty(skillName)) {
                    bundle.putString("EVENT_SKILL_NAME_KEY", skillName);
                    receiver.setSkillName(skillName);
                }

                if (event instanceof KeyEvent) {
                    bundle.putInt("EVENT_PRIORITY_KEY", ((KeyEvent) event).priority().getNumber());
                }

                Intent intent = new Intent();
                intent.setAction(ProtocolConstants.subscribeAction);
                intent.putExtra(ProtocolConstants.subscribeBundleKey, bundle);

                SDKInit.getContext().sendBroadcast(intent);

                // Sleeps 5 ms between broadcasts, blocking the calling thread; n actions cost
                // about n × 5 ms.
                pause(5);
            }
        } else {
            // The stored pairs are copied and cleared before re-sending, so uuids that replies
            // add during the pauses below are kept.
            List<String> oldUuids = new ArrayList<>(uuids);
            List<IBinder> oldBinders = new ArrayList<>();
            List<String> oldActions = new ArrayList<>();
            for (String uuid : oldUuids) {
                oldBinders.add(receiver.getBinder(uuid));
                oldActions.add(receiver.getAction(uuid));
            }
            receiver.clear();

            for (int i = 0; i < oldUuids.size(); i++) {
                String uuid = oldUuids.get(i);
                Bundle bundle = new Bundle();

                // The stored Binder is reused, so callbacks keep reaching the receiver, event and
                // action it was created with, not the event passed to this call.
                bundle.putBinder("EVENT_BINDER_KEY", oldBinders.get(i));
                bundle.putString("EVENT_ACTION_KEY", oldActions.get(i));
                bundle.putInt("EVENT_PID_KEY", Process.myPid());

                String skillName = event.getSkillName();
                if (!TextUtils.isEmpty(skillName)) {
                    bundle.putString("EVENT_SKILL_NAME_KEY", skillName);
                    receiver.setSkillName(skillName);
                }

                if (event instanceof KeyEvent) {
                    bundle.putInt("EVENT_PRIORITY_KEY", ((KeyEvent) event).priority().getNumber());
                }

                Intent intent = new Intent();
                intent.setAction(ProtocolConstants.subscribeAction);
                intent.putExtra(ProtocolConstants.subscribeBundleKey, bundle);

                SDKInit.getContext().sendBroadcast(intent);

                ULog.debug("doSubscribe:====packageName:" + SDKInit.getContext().getPackageName() + "===uuid:" + uuid + "====action:" + oldActions.get(i) + "===skillname:" + skillName);

                pause(5);
            }
        }

    }

    /**
     * Builds the callback Binder for one action. It captures the receiver, event and action, so a
     * receiver subscribed for several actions holds one Binder per action. Any code other than 1
     * and 2 is only logged and passed on.
     */
    @NonNull
    private Binder createEventBinder(BaseReceiver receiver, BaseEvent event, String action) throws RemoteException {

        return new Binder() {
            @Override
            protected boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
                ULog.debug("onTransact====code:" + code + "=====data:" + data + "======reply" + reply);
                // code 1: subscribe result, code 2: event data
                if (code == 1) {
                    // The result is a JSON string; the log reads its keys STATUS_OK, STATUS_ERROR
                    // and UUID. Malformed JSON is printed and nothing is stored.
                    String result = data.readString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        ULog.debug("subscribe result:" + jsonObject.opt("STATUS_OK") + "===message:" + jsonObject.opt("STATUS_ERROR") + "====uuid:" + jsonObject.opt("UUID"));
                        // A reply without "UUID" (a refused subscription) stores nothing. This
                        // Binder is stored under the uuid so a later subscribe can reuse it.
                        String uuid = (String) jsonObject.opt("UUID");
                        if (uuid != null) {
                            receiver.addUuidActionPairs(uuid, action);
                            receiver.addBinder(uuid, this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code == 2) {
                    // Code 2 payloads go through readEventData. A null or unknown result matches
                    // no branch, so the receiver is not called and nothing is written to reply.
                    Object serializable = readEventData(data);
                    if ((Object) serializable instanceof SysMasterEvent.TouchEvent) {
                        SysMasterEvent.TouchEvent tEvent = ((SysMasterEvent.TouchEvent) (Object) serializable);
                        ULog.debug("received touch event:" + tEvent.toString());
                        // The receiver is called only when both it and the subscribed event have
                        // the matching types. The event's unWrap turns the protobuf message into
                        // the receiver's argument, and the boolean result goes back in reply as 1
                        // or 0.
                        if (receiver instanceof KeyEventReceiver && event instanceof KeyEvent) {
                            boolean result = ((KeyEventReceiver) receiver).onReceive(((KeyEvent) event).unWrap(tEvent));
                            reply.writeInt(result ? 1 : 0);
                            ULog.debug("reply client:" + (result ? 1 : 0));
                        }
                    } else if ((Object) serializable instanceof SysMasterEvent.ActiveStatusData) {
                        SysMasterEvent.ActiveStatusData aEvent = ((SysMasterEvent.ActiveStatusData) (Object) serializable);
                        ULog.debug("received ActiveStatus event:" + aEvent.toString());
                        if (receiver instanceof SysActiveStatusEventReceiver && event instanceof SysActiveEvent) {
                            boolean result = receiver.onReceive(((SysActiveEvent) event).unWrap(aEvent));
                            reply.writeInt(result ? 1 : 0);
                            ULog.debug("reply client:" + (result ? 1 : 0));
                        }
                    } else if ((Object) serializable instanceof SysMasterEvent.BatteryStatusData) {
                        SysMasterEvent.BatteryStatusData aEvent = ((SysMasterEvent.BatteryStatusData) (Object) serializable);
                        ULog.debug("received BatteryStatus event:" + aEvent.toString());
                        if (receiver instanceof BatteryEventReceiver && event instanceof BatteryEvent) {
                            boolean result = ((BatteryEventReceiver) receiver).onReceive(((BatteryEvent) event).unWrap(aEvent));
                            reply.writeInt(result ? 1 : 0);
                            ULog.debug("reply client:" + (result ? 1 : 0));
                        }
                    }

                }
                // Whatever code arrived, the base Binder handling runs with this fixed code, and
                // its result is what the remote caller gets back.
                return super.onTransact(1598968902, data, reply, flags);
            }

        };
    }

    /**
     * Sends one broadcast per uuid the receiver holds, carrying UNSUBSCRIBE_METHOD 0, the uuid,
     * its action, the process id and the stored skill name. A receiver with no uuids sends
     * nothing, and a null receiver returns at once. The stored uuids are not removed here, so a
     * later subscribe with the same receiver takes the re-send path of sendSubscribeBroadcasts.
     */
    @Override
    public final void unsubscribe(BaseReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Set<String> uuid = receiver.getUuidSet();

        for (String id : uuid) {
            String action = receiver.getAction(id);

            Bundle bundle = new Bundle();
            bundle.putString("EVENT_ACTION_KEY", action);
            bundle.putInt("EVENT_PID_KEY", Process.myPid());
            bundle.putString("EVENT_SKILL_NAME_KEY", receiver.getSkillName());
            bundle.putString("UUID", id);
            bundle.putInt("UNSUBSCRIBE_METHOD", 0);

            Intent intent = new Intent();
            intent.setAction(ProtocolConstants.unsubscribeAction);
            intent.putExtra(ProtocolConstants.unsubscribeBundleKey, bundle);

            SDKInit.getContext().sendBroadcast(intent);

            ULog.debug("sdk unsubscribe:action" + action + "====packageName:" + SDKInit.getContext().getPackageName() + "=====pid" + Process.myPid() + "=====skillname" + receiver.getSkillName() + "=====uuid" + id);

            pause(5);
        }

    }

    /**
     * SystemClock.sleep does not throw InterruptedException and keeps sleeping through interrupts,
     * so callers always wait the full time.
     */
    private void pause(long millis){
        SystemClock.sleep(millis);
    }

    /**
     * Method 1 unsubscribes by skill name alone. Only the skill name from skill.getName() is sent, with
     * no uuid or action.
     */
    @Override
    public final void unsubscribeBySkill(MasterSkill skill) {
        // A null skill sends nothing. The broadcast does not touch any receiver's stored uuids.
        if (skill == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("UNSUBSCRIBE_METHOD", 1);
        bundle.putString("EVENT_SKILL_NAME_KEY", skill.getName());

        Intent intent = new Intent();
        intent.setAction(ProtocolConstants.unsubscribeAction);
        intent.putExtra(ProtocolConstants.unsubscribeBundleKey, bundle);

        SDKInit.getContext().sendBroadcast(intent);

        ULog.debug("sdk unsubscribeBySkill:action======skillname:" + skill.getName());

        pause(5);
    }

    /**
     * The listener gets onSuccess with the decoded data, or onFailure for a call error. If
     * decoding fails, the exception is printed and onSuccess gets null, as the sync variant returns.
     */
    @Override
    public final void getCurrentBatteryInfo(@NonNull GetBatteryInfoListener listener) {
        ULog.info("getCurrentBatteryInfo");
        proxy.call("/getCurrentBatteryInfo", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                SysMasterEvent.BatteryStatusData data = null;
                try {
                    data = ProtoParam.from(response.getParam(), SysMasterEvent.BatteryStatusData.class).getProtoMessage();
                    listener.onSuccess(data);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e);
            }
        });
    }

    @Override
    public final SysMasterEvent.BatteryStatusData getCurrentBatteryInfoSync() {
        SysMasterEvent.BatteryStatusData data = null;

        try {
            data = ProtoParam.from(proxy.call("/getCurrentBatteryInfo").getParam(), SysMasterEvent.BatteryStatusData.class).getProtoMessage();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sends an ActiveStatusData with only newStatus set to "/sendSysActive". The reply's content
     * is ignored: any response counts as success, and only a call failure reaches onFailure. This
     * method is not part of ISysEventApi.
     */
    public final void publishSysActiveStatus(SysMasterEvent.ActivieStatusType status, @NonNull PublishSysActiveStatusListener listener) {
        ULog.info("publishSysActiveStatus");
        ProtoParam message = ProtoParam.create(SysMasterEvent.ActiveStatusData.newBuilder().setNewStatus(status).build());
        proxy.call("/sendSysActive", message, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.info("状态发布成功=======");
                listener.onSuccess();
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.info("状态发布失败=======");
                listener.onFailure(e);
            }
        });
    }

    /**
     * Blocking variant of publishSysActiveStatus; a CallException is printed and swallowed, so the
     * caller gets no sign of failure.
     */
    public final void publishSysActiveStatusSync(SysMasterEvent.ActivieStatusType status) {
        ULog.info("publishSysActiveStatusSync");
        ProtoParam message = ProtoParam.create(SysMasterEvent.ActiveStatusData.newBuilder().setNewStatus(status).build());
        try {
            proxy.call("/sendSysActive", message);
        } catch (CallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as getCurrentBatteryInfo: if decoding fails, onSuccess gets null.
     */
    @Override
    public final void getCurrentSysActiveStatus(@NonNull GetSysActiveStatusListener listener) {
        ULog.info("getCurrentSysActiveStatus");

        proxy.call("/getSysActive", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                SysMasterEvent.ActiveStatusData data = null;
                try {
                    data = ProtoParam.from(response.getParam(), SysMasterEvent.ActiveStatusData.class).getProtoMessage();
                    listener.onSuccess(data);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e);
            }
        });
    }

    @Override
    public final SysMasterEvent.ActiveStatusData getCurrentSysActiveStatusSync() {
        ULog.info("getSysActiveStatusSync");
        SysMasterEvent.ActiveStatusData data = null;
        try {
            data = ProtoParam.from(proxy.call("/getSysActive").getParam(), SysMasterEvent.ActiveStatusData.class).getProtoMessage();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return data;
    }

}
