/*
 * Client facade for the system-event service. A singleton holds one ServiceProxy to the
 * "sys_event" system service and, when it is built, starts the UCat connection that carries
 * subscriptions. Subscribe calls turn each action of an event into a Subscriber handed to UCat,
 * and unsubscribe calls remove subscribers from UCat by receiver or by skill name. Battery and
 * active-status queries call the proxy asynchronously or synchronously and parse the reply as a
 * protobuf message; battery queries fall back to the sticky battery broadcast read through the
 * application context. Publish calls wrap an active status or a common system event as a
 * ProtoParam and send it through the same proxy.
 */
package com.calrorex.mini.sysevent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.ubtech.utilcode.utils.LogUtils;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.skill.MasterSkill;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.BaseEvent;
import com.calrorex.mini.sysevent.event.base.IPriority;
import com.calrorex.mini.sysevent.listener.publish.BaseEventPublishListener;
import com.calrorex.mini.sysevent.listener.publish.PublishSysActiveStatusListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetBatteryInfoListener;
import com.calrorex.mini.sysevent.listener.subscribe.GetSysActivieStatusListener;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Only the nested ApiHolder creates an instance, so the proxy is created and UCat is started once,
 * on the first call to get().
 */
final class SysEventApiImpl implements EventApi {

    public static final String TAG = "SysEventClient";

    private final Master master = Master.get();

    /**
     * Application context, looked up lazily by getContext() and reused afterwards; only the local
     * battery fallback reads it.
     */
    Context sAppContext;

    private ServiceProxy mSysEventProxy;

    /**
     * Runs inside ApiHolder's static initializer. The 15000 ms timeout applies to every proxy call
     * made by this class, sync or async. UCat.startup() only begins the bind, so subscribers added
     * before the service connects are cached locally and pushed once registration succeeds.
     */
    private SysEventApiImpl() {
        mSysEventProxy = master.getGlobalContext().createSystemServiceProxy("sys_event");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .setTimeout(15000)
                .build();

        mSysEventProxy.setConfiguration(configuration);

        UCat.get().startup();
    }

    /**
     * Initialization-on-demand holder: the JVM runs this static initializer once, on the first
     * access from get(), and class initialization serializes concurrent first calls without
     * explicit locking.
     */
    private static class ApiHolder {
        public static EventApi instance = new SysEventApiImpl();
    }

    public static EventApi get() {
        return ApiHolder.instance;
    }

    @Override
    public final void subscribe(BaseEvent event, BaseReceiver receiver) {
        LogUtils.d(TAG, "receive subscribe request!");

        // A null event or a null action list ends the call after a log line. An empty list passes
        // the check and adds no subscribers.
        List<String> actions = event != null ? event.actions() : null;
        if (event == null || actions == null) {
            LogUtils.d(TAG, "subscribe event or actions is empty!!!");
            return;
        }
        doSubscribe(receiver, event, actions);
    }

    /**
     * Each action gets its own Subscriber sharing the receiver, skill name and event, so an event
     * with three actions registers three subscribers. effectNow decides whether UCat pushes the
     * full local list to the remote service right away; with false, the new subscriber waits for
     * the next sync.
     */
    private void doSubscribe(BaseReceiver receiver, BaseEvent event, List<String> actions) {
        for (String action : actions) {
            UCat.get().addSubscriber(new Subscriber()
                            .setInterest(action)
                            .setPriority(getPriority(event))
                            .setReceiver(receiver)
                            .bindSkillName(event.getSkillName())
                            .bindEvent(event)
                    , event.getEffectNow()
            );
        }
    }

    /**
     * Events implementing IPriority supply the number of their priority enum; all other events get
     * 0.
     */
    private int getPriority(BaseEvent event) {
        if (event instanceof IPriority) {
            return ((IPriority) event).priority().getNumber();
        } else {
            return 0;
        }
    }

    /**
     * UCat removes every cached subscriber holding this receiver and then resends the full
     * remaining local list to the remote service.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void unsubscribe(@NonNull BaseReceiver receiver) {
        LogUtils.d(TAG, "receive unsubscribe request!");
        // 取消订阅
        UCat.get().removeSubscriber(receiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void unsubscribeBySkill(@NonNull MasterSkill skill) {
        LogUtils.d(TAG, "receive unsubscribeBySkill request!");
        // 取消订阅
        UCat.get().removeSubscriber(skill.getName());
    }

    /**
     * 获取当前电量信息
     */
    @Override
    public final void getCurrentBatteryInfo(@NonNull final GetBatteryInfoListener getBatteryInfoListener) {
        Log.i(TAG, "getCurrentBatteryInfo");
        // A null message in the reply is replaced by a locally read battery state. A parse failure
        // is printed and also answered with the locally read battery state.
        mSysEventProxy.call("/getCurrentBatteryInfo", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    SysMasterEvent.BatteryStatusData batteryStatusData = ProtoParam.from(response.getParam(), SysMasterEvent.BatteryStatusData.class).getProtoMessage();
                    if (batteryStatusData == null) {
                        batteryStatusData = getBatteryInfo();
                    }
                    getBatteryInfoListener.onSuccess(batteryStatusData);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    getBatteryInfoListener.onSuccess(getBatteryInfo());
                }


            }

            @Override
            public void onFailure(Request request, CallException exception) {
                // Transport failures go straight to onFiald. Unlike parse failures, they get no
                // local battery fallback.
                getBatteryInfoListener.onFiald(exception);

            }
        });
    }

    /**
     * 同步获取当前电量信息
     */
    @Override
    public final SysMasterEvent.BatteryStatusData getCurrentBatteryInfoSync() {
        // Unlike the async variant, a null parsed message is returned as is. Only a CallException
        // or a parse failure leads to the local battery reading.
        SysMasterEvent.BatteryStatusData batteryStatusData;
        try {
            Response response = mSysEventProxy.call("/getCurrentBatteryInfo");
            batteryStatusData = ProtoParam.from(response.getParam(), SysMasterEvent.BatteryStatusData.class).getProtoMessage();
            return batteryStatusData;
        } catch (CallException e) {
            e.printStackTrace();
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return getBatteryInfo();
    }


    @Override
    public final void getCurrentSysActiveStatus(@NonNull final GetSysActivieStatusListener getSysActivieStatusListener) {
        Log.i(TAG, "getCurrentSysActiveStatus");
        // A parse failure is printed and reported as onSuccess with null, as the sync variant returns null.
        mSysEventProxy.call("/getSysActive", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    SysMasterEvent.ActiveStatusData activeStatusData = ProtoParam.from(response.getParam(), SysMasterEvent.ActiveStatusData.class).getProtoMessage();
                    getSysActivieStatusListener.onSuccess(activeStatusData);

                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    getSysActivieStatusListener.onSuccess(null);
                }


            }

            @Override
            public void onFailure(Request request, CallException exception) {
                getSysActivieStatusListener.onFaild(exception);

            }
        });
    }

    /**
     * 同步获取当前系统状态信息
     */
    @Override
    public final SysMasterEvent.ActiveStatusData getCurrentSysActiveStatusSync() {
        Log.i(TAG, "getSysActiveStatusSync");

        // Stays null when the call or the parse fails, so callers must handle a null result.
        SysMasterEvent.ActiveStatusData activeStatusData = null;
        try {
            Response response = mSysEventProxy.call("/getSysActive");
            activeStatusData = ProtoParam.from(response.getParam(), SysMasterEvent.ActiveStatusData.class).getProtoMessage();
        } catch (CallException e) {
            e.printStackTrace();
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return activeStatusData;
    }

    /**
     * 发布系统激活状态
     */
    @Override
    public final void publishSysActiveStatus(SysMasterEvent.ActivieStatusType newStatus, final PublishSysActiveStatusListener listener) {
        Log.i(TAG, "publishSysActiveStatus");
        // The request carries only newStatus; the other ActiveStatusData fields keep their
        // protobuf defaults.
        Param param = ProtoParam.create(SysMasterEvent.ActiveStatusData.newBuilder().setNewStatus(newStatus).build());
        mSysEventProxy.call("/sendSysActive", param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                Log.i(TAG, "状态发布成功=======");
                // listener may be null, in which case the outcome is only logged.
                if (listener != null)
                    listener.onSuccess();

            }

            @Override
            public void onFailure(Request request, CallException exception) {
                Log.i(TAG, "状态发布失败=======");
                if (listener != null)
                    listener.onFaild(exception);

            }
        });

    }

    @Override
    public final void publishSysActiveStatusSync(SysMasterEvent.ActivieStatusType newStatus) {
        Log.i(TAG, "publishSysActiveStatusSync");
        Param param = ProtoParam.create(SysMasterEvent.ActiveStatusData.newBuilder().setNewStatus(newStatus).build());
        try {
            // The response is ignored. A CallException is printed and not rethrown, so callers
            // cannot tell success from failure.
            mSysEventProxy.call("/sendSysActive", param);
        } catch (CallException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void publishCommSysEvent(SysMasterEvent.CommSysEvent commSysEvent, final BaseEventPublishListener listener) {
        Log.i(TAG, "publishCommSysEvent");
        // The try also covers getCommSysEventParam. A null event or an empty action is therefore
        // printed here, and the listener is never called.
        try {
            mSysEventProxy.call("/publishCommSysEvent", getCommSysEventParam(commSysEvent),new ResponseCallback() {
                @Override
                public void onResponse(Request request, Response response) {
                    Log.i(TAG, "状态发布成功=======");
                    if (listener != null)
                        listener.onPublishSuccess();
                }

                @Override
                public void onFailure(Request request, CallException exception) {
                    Log.i(TAG, "状态发布失败=======");
                    if (listener != null)
                        listener.onPublishFailure(exception);

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void publishCommSysEventSync(SysMasterEvent.CommSysEvent commSysEvent) {
        Log.i(TAG, "publishCommSysEventSync");
        try {
            // Only CallException is caught, so the IllegalArgumentException from
            // getCommSysEventParam reaches the caller.
            mSysEventProxy.call("/publishCommSysEvent", getCommSysEventParam(commSysEvent));
        } catch (CallException e) {
            e.printStackTrace();
        }
    }


    @NonNull
    private Param getCommSysEventParam(SysMasterEvent.CommSysEvent commSysEvent) {
        // A null event or an empty action is rejected before any call is made.
        if (commSysEvent == null || TextUtils.isEmpty(commSysEvent.getEventAction())) {
            throw new IllegalArgumentException("Event 或 eventAction 不能为空!");
        }

        // Protobuf reports UNRECOGNIZED for a policy number unknown to this build. Proto messages
        // are immutable, so the event is copied through a builder with the policy set to ALL.
        if (commSysEvent.getPolicy() == SysMasterEvent.ActionReceivedPolicy.UNRECOGNIZED) {
            commSysEvent = SysMasterEvent.CommSysEvent.newBuilder(commSysEvent).setPolicy(SysMasterEvent.ActionReceivedPolicy.ALL).build();
        }
        return ProtoParam.create(commSysEvent);
    }


    /**
     * 获取当前电量信息
     */
    private SysMasterEvent.BatteryStatusData getBatteryInfo() {
        SysMasterEvent.BatteryStatusData batteryStatusData = null;

        // 获取当前电量
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // broadcast without keeping a registration.
        Intent batteryStatus = getContext().registerReceiver(null, filter);
        if (batteryStatus != null) {
            // 电量
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            // 充电状态
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // levelStatus is 1 on AC power. Otherwise it is 0 at level 20 or below and 1 above.
            // For example, level 15 on USB (plugged value 2) gives 0, level 15 on AC gives 1, and
            // level 21 unplugged gives 1. The status field receives the EXTRA_PLUGGED value, which
            // is 0 when unplugged.
            int mLevelStatus;
            if (status == BatteryManager.BATTERY_PLUGGED_AC) {
                mLevelStatus = 1;
            } else {
                if (level <= 20) {
                    mLevelStatus = 0;
                } else {
                    mLevelStatus = 1;
                }
            }

            batteryStatusData = SysMasterEvent.BatteryStatusData.newBuilder().setLevel(level).setLevelStatus(mLevelStatus).setStatus(status).setBatteryType(SysMasterEvent.BatteryStatusType.USUALLY).build();
        } else {
            // Without a sticky broadcast, fixed values are returned: level 30, levelStatus 1,
            // status 1.
            batteryStatusData = SysMasterEvent.BatteryStatusData.newBuilder().setLevel(30).setLevelStatus(1).setStatus(1).setBatteryType(SysMasterEvent.BatteryStatusType.USUALLY).build();
        }
        return batteryStatusData;
    }


    @Nullable
    private Context getContext() {
        // The context comes from the hidden ActivityThread.currentApplication() through
        // reflection. Any reflection failure becomes an IllegalStateException. A null result is
        // returned as is and looked up again on the next call.
        if (sAppContext == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
                sAppContext = (Context) currentApplication.invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("LibraryLoader not initialized. Call LibraryLoader.initialize() before using library classes.", e);
            }
        }
        return sAppContext;
    }
}
