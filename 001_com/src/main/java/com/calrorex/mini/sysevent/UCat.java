/*
 * Keeps a Messenger connection to a remote event service in another package and mirrors the
 * locally cached subscribers into it. startup() binds the service. On connection the client sends
 * a registration message, and a successful reply sets mBound and triggers a sync of
 * SubscriberManager's cache. Adding or removing subscribers posts the same sync, which always
 * sends the whole cached list, or an empty bundle when nothing is cached. The service delivers
 * events as MSG_EVENT; they are matched to local subscribers by uuid, and the combined result is
 * sent back. EventHandler handles local and remote messages on the main looper, and disconnects,
 * dead bindings and failed registrations lead to a delayed restart.
 */
package com.calrorex.mini.sysevent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.ubtech.utilcode.utils.LogUtils;
import com.ubtech.utilcode.utils.StringUtils;
import com.calrorex.mini.sysevent.receiver.base.Receiver;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

public class UCat {

    public static final String TAG = "UCat";

    private static final String REMOTE_SERVICE_NAME = "com.calrorex.mini.sysevent.SysEventService";
    private static final String REMOTE_PACKAGE_NAME = "com.calrorex.mini.service.proguard";

    /**
     * The same EventHandler receives both local posts and remote messages, so these codes share
     * one space. The registration request goes out with MSG_REGISTER_CLIENT_RESULT, and the
     * handler reads an incoming MSG_REGISTER_CLIENT_RESULT as the reply.
     */
    private static final int MSG_REGISTER_CLIENT = 2;
    private static final int MSG_START_CLIENT = 3;
    private static final int MSG_REGISTER_CLIENT_RESULT = 4;
    private static final int MSG_EVENT = 5;
    private static final int MSG_EVENT_RESULT = 6;
    private static final int SYNC_LOCAL_CACHED_SUBSCRIBERS = 1;

    private static final int STATE_ON = 1;

    private static final int STATE_OFF = 2;

    /**
     * Static and starting at 0, which is neither STATE_ON nor STATE_OFF, so delayAutoRestart does
     * nothing until a first connection sets STATE_ON. shutdown sets STATE_OFF.
     */
    private static int mCatState;

    /**
     * The handler runs on the main looper. mMessenger wraps it and is sent as replyTo, so replies
     * from the service also run on the main thread.
     */
    private final Handler mEventHandler = new EventHandler(Looper.getMainLooper());
    private final Messenger mMessenger = new Messenger(mEventHandler);
    /**
     * Set on connection and cleared by shutdown. While it is null, sendMsgToRemoteService drops
     * messages without any log of the loss.
     */
    private Messenger mService = null;
    private ServiceConnection mServiceConnection;
    /**
     * True only between a successful registration reply and the next disconnect or shutdown.
     */
    private boolean mBound;
    Context mContext;

    /**
     * Eager singleton, created when the class is loaded.
     */
    private static final UCat DEFAULT = new UCat();

    private UCat() {
    }


    public static final UCat get() {
        return DEFAULT;
    }

    // 初始化
    public final void startup() {
        LogUtils.i(TAG, "======================= on startup =======================");

        // The context is looked up once and kept, so later restarts through MSG_START_CLIENT reuse
        // it.
        if (this.mContext == null) {
            this.mContext = getContext();
        }

        // Each call creates a new ServiceConnection and stores it in mServiceConnection, which
        // shutdown later unbinds.
        boolean b = mContext.bindService(newBindRemoteServiceIntent(), newServiceConnection(), Context.BIND_AUTO_CREATE);
        // delayAutoRestart only acts in STATE_ON, so a failed bind schedules the next startup
        // directly.
        if (!b) {
            LogUtils.e(TAG, "bindService fail ! retry bind 1s later.");
            mEventHandler.removeMessages(MSG_START_CLIENT);
            mEventHandler.sendMessageDelayed(Message.obtain(mEventHandler, MSG_START_CLIENT), 1000);
        }
    }

    // 停止
    public final void shutdown() {
        LogUtils.i(TAG, "======================= on shutdown =======================");
        Context context = getContext();
        mCatState = STATE_OFF;
        // Pending restarts are cancelled here. delayAutoRestart schedules a fresh one right after
        // calling this method.
        mEventHandler.removeMessages(MSG_START_CLIENT);
        // Any existing connection is unbound here, whether or not registration completed.
        if (mServiceConnection != null) {
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        mBound = false;
        mService = null;

    }


    // 注册 并且 拷贝所有之前的订阅到远程服务
    public final void addSubscriber(@NonNull Subscriber subscriber) {
        this.addSubscriber(subscriber, true);
    }

    // 注册, effectNow 时拷贝所有之前的订阅到远程服务
    public final void addSubscriber(@NonNull Subscriber subscriber, boolean effectNow) {
        LogUtils.d(TAG, "addSubscriber:" + subscriber);
        // The subscriber is cached even while the service is not connected. In that case the sync
        // is dropped, and the cache is pushed again after registration succeeds.
        SubscriberManager.get().addSubscriber(subscriber);
        if (effectNow) {
            sendSyncLocalCachedSubscribersMessage();
        }
    }

    // 取消注册
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void removeSubscriber(Receiver receiver) {
        LogUtils.d(TAG, "removeSubscriber");
        SubscriberManager.get().removeSubscribersByReceiver(receiver);
        // 同步到 远程服务中, 重置本地订阅到远程服务. 会带着已经清理过了
        sendSyncLocalCachedSubscribersMessage();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void removeSubscriber(String skillName) {
        LogUtils.d(TAG, "removeSubscriber");
        SubscriberManager.get().removeSubscribersBySkill(skillName);
        // 同步到 远程服务中, 重置本地订阅到远程服务. 会带着已经清理过了
        sendSyncLocalCachedSubscribersMessage();
    }

    private Intent newBindRemoteServiceIntent() {
        return new Intent().setComponent(new ComponentName(REMOTE_PACKAGE_NAME, REMOTE_SERVICE_NAME));
    }


    private ServiceConnection newServiceConnection() {
        // The returned connection is also kept in mServiceConnection so that shutdown can unbind
        // it.
        return mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.d(TAG, "======================= onServiceConnected =======================");
                // STATE_ON is set here, which allows later failures to trigger delayAutoRestart.
                // Registration is posted to the handler instead of being sent inline.
                mCatState = STATE_ON;
                mService = new Messenger(service);
                // 注册一下
                Message.obtain(mEventHandler, MSG_REGISTER_CLIENT).sendToTarget();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.d(TAG, "======================= onServiceDisconnected =======================");
                // Clearing mBound marks the client as no longer registered.
                mBound = false;
                delayAutoRestart(1000);
            }

            // Treated like a disconnect: in STATE_ON it leads to shutdown and a new startup one
            // second later.
            public void onBindingDied(ComponentName name) {
                LogUtils.d(TAG, "======================= onBindingDied =======================");
                delayAutoRestart(1000);
            }
        };
    }


    // 检测是否在重启
    private void delayAutoRestart(long delayTime) {
        // Acts only in STATE_ON, and shutdown switches to STATE_OFF. Repeated callbacks for the
        // same failure therefore schedule a single restart until the next connection sets STATE_ON
        // again. removeMessages also drops any earlier pending start.
        if (mCatState == STATE_ON) {
            LogUtils.d(TAG, "delayAutoRestart");
            shutdown();
            mEventHandler.removeMessages(MSG_START_CLIENT);
            mEventHandler.sendMessageDelayed(Message.obtain(mEventHandler, MSG_START_CLIENT), delayTime);
        }
    }


    /**
     * Looks up the current Application through ActivityThread.currentApplication() by reflection.
     * Any reflection failure becomes an IllegalStateException.
     */
    private static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
            return (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("can't find class :android.app.ActivityThread.", e);
        }
    }


    // 处理本地消息和远程服务发来的消息
    private final class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "Rev msg type: " + msg.what);
            // Codes not listed here, including MSG_EVENT_RESULT, are ignored.
            switch (msg.what) {
                case MSG_REGISTER_CLIENT: {
                    doClientRegister();
                    break;
                }
                case MSG_REGISTER_CLIENT_RESULT: {
                    // 客户端注册成功的回调
                    handleRegisterClient(msg);
                    break;
                }
                case SYNC_LOCAL_CACHED_SUBSCRIBERS: {
                    syncLocalCachedSubscribers();
                    break;
                }
                case MSG_START_CLIENT: {
                    startup();
                    break;
                }
                case MSG_EVENT: {
                    dispatchEvent(msg);
                    break;
                }
            }

        }
    }

    @MainThread
    private void dispatchEvent(Message msg) {
        // 事件接收
        Bundle msgData = msg.getData();
        // The class loader must be set before reading. Without it, the Serializable event and the
        // Subscriber parcelables in the bundle cannot be unmarshalled with this app's classes.
        msgData.setClassLoader(getClass().getClassLoader());
        String interest = msgData.getString("EVENT_NAME");
        LogUtils.d(TAG, "dispatchEvent ... interest: " + interest);
        Serializable event = msgData.getSerializable("EVENT_OBJECT");
        // The remote subscribers for this event arrive as a Parcelable array stored under the
        // event name itself.
        Parcelable[] rSubs = msgData.getParcelableArray(interest);
        List<Subscriber> real = SubscriberManager.get().getSubscribers(interest);
        // 没有任何预先处理, 直接分发
        boolean result = false;
        // onEvent is called only for pairs where a remote entry and a local subscriber share a
        // uuid. For example, two remote entries and three local subscribers with one uuid in
        // common give a single onEvent call.
        if (rSubs != null && rSubs.length > 0 && real != null && real.size() > 0) {

            for (Parcelable rms : rSubs) {
                Subscriber rr = (Subscriber) rms;
                if (rr == null) {
                    continue;
                }
                // loop real subscribers
                for (Subscriber r : real) {
                    if (!StringUtils.isEquals(r.getUuid(), rr.getUuid())) {
                        continue;
                    }
                    // onEvent is evaluated before result, so every matching subscriber runs even
                    // after an earlier one returned true. result ends up true if any of them did.
                    result =
                            r.onEvent(r.getEvent().unWrap(event))
                                    || result;
                }
            }
        } else {
            LogUtils.e(TAG, "rSubs: " + rSubs + " ==== real:" + real);
        }

        // 将消息发送回服务中
        Message msg2 = Message.obtain(mEventHandler, MSG_EVENT_RESULT);
        msg2.what = MSG_EVENT_RESULT;
        Bundle bundle2 = new Bundle();
        bundle2.putInt("MSG_EVENT_RESULT", result ? 1 : 0); // 反馈结果
        bundle2.putString("SERVLET_ID", msgData.getString("SERVLET_ID"));
        msg2.setData(bundle2);
        sendMsgToRemoteService(msg2);
    }

    private void handleRegisterClient(Message msg) {
        // 注册的客户端回调
        Bundle msgData = msg.getData();
        Bundle r = msgData.getBundle("SUBSCRIBE_RESULT");
        // Success is a RESULT_CODE equal to MSG_EVENT_RESULT (6). A missing bundle or any other
        // code counts as failure and restarts after 2 seconds when in STATE_ON.
        if (r != null && r.getInt("RESULT_CODE") == MSG_EVENT_RESULT) {
            this.mBound = true;
            // sync all local subscribers.
            // 防止丢失
            sendSyncLocalCachedSubscribersMessage();
        } else {
            LogUtils.e(TAG, "RESULT_CODE:" + (r != null ? r.getInt("RESULT_CODE") : null));
            delayAutoRestart(2000);
        }
    }

    // 注册
    private final void doClientRegister() {
        // Sent through mService, so no target handler is needed. sendMsgToRemoteService adds
        // replyTo and the app identity.
        Message msg = Message.obtain(null, MSG_REGISTER_CLIENT_RESULT);
        sendMsgToRemoteService(msg);
    }

    // 同步本地缓存的订阅者
    private void sendSyncLocalCachedSubscribersMessage() {
        // Posted rather than run inline, so the sync always runs on the main looper.
        Message.obtain(mEventHandler, SYNC_LOCAL_CACHED_SUBSCRIBERS).sendToTarget();
    }

    // sync all local cached subscribers
    private void syncLocalCachedSubscribers() {
        LogUtils.d(TAG, "syncLocalCachedSubscribers:");
        Message msg = Message.obtain(null, SYNC_LOCAL_CACHED_SUBSCRIBERS);
        Bundle bundle = new Bundle();
        // With nothing cached the bundle stays empty and is still sent, so the removal of the last
        // subscriber also reaches the service.
        if (SubscriberManager.get().size() > 0) {
            LogUtils.d(TAG, "====================== 开始遍历本地缓存订阅者 ======================");
            SubscriberManager.get().printAllSubscribers();
            LogUtils.d(TAG, "====================== 结束遍历本地缓存订阅者 ======================");
            SubscriberManager.get().fillAll(bundle);
        }
        msg.setData(bundle);
        sendMsgToRemoteService(msg);
    }

    public void sendMsgToRemoteService(Message msg) {
        LogUtils.d(TAG, "sendMsgToRemoteService: " + msg.what);
        if (this.mService != null) {
            // replyTo lets the service answer into EventHandler. APP_NAME and PID are added to the
            // data of every outgoing message. A RemoteException is only printed: the message is
            // lost, and no restart is triggered here.
            msg.replyTo = this.mMessenger;
            Bundle msgData = msg.getData();
            msgData.putString("APP_NAME", getContext().getPackageName());
            msgData.putInt("PID", android.os.Process.myPid());
            try {
                this.mService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
