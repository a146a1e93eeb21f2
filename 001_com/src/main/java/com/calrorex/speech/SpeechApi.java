/*
 * Entry point for speech features. A singleton holds a ServiceProxy to the "speech" service, and
 * helper methods open short-lived proxies to "microphone_array_service" for init results and
 * access tokens. Construction first finds the application Context by reflection and passes it to
 * ServiceModules.initialize, then creates and configures the speech proxy. The subscribeEvent
 * overloads register receivers on event paths of the global context, and the InitResult overload
 * also asks the microphone service for its init result. Synchronous queries return false or the
 * empty string when they fail.
 */
package com.calrorex.speech;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.parcelable.BoolValue;
import com.calrorex.parcelable.StringValue;
import com.calrorex.service.ServiceModules;
import com.calrorex.speech.parcelable.AccessToken;
import com.calrorex.speech.receivers.AsrStateReceiver;
import com.calrorex.speech.receivers.InitResultReceiver;
import com.calrorex.speech.receivers.TTsStateReceiver;
import com.calrorex.speech.receivers.TokenStateReceiver;
import com.calrorex.speech.receivers.WakeupReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.ulog.FwLoggerFactory2;
import com.calrorex.ulog.Logger;

import java.lang.reflect.Method;

/**
 * 所有语音相关API的接口类
 */
public class SpeechApi extends BaseApi {

    public static final Logger LOGGER = FwLoggerFactory2.getLogger("SpeechApi");

    /**
     * Proxy to the "speech" service, configured in the constructor with a 5000 timeout setting.
     * Only isAsrListening uses it.
     */
    private final ServiceProxy speech;

    /**
     * Application Context, filled lazily by getContext and reused afterwards. It stays null if the
     * reflective lookup fails.
     */
    private Context mContext;

    public static SpeechApi get() {
        return SpeechApi.Holder._api;
    }

    private static class Holder {
        /**
         * The singleton indirectly keeps the application Context, so the lint warning about a
         * Context held in a static field is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        static SpeechApi _api = new SpeechApi();
    }

    private SpeechApi() {
        // Runs before the proxy below is created. Calling getContext here sets mContext as a side
        // effect while the instance is still being built.
        ServiceModules.initialize(getContext());
        speech = Master.get().getGlobalContext().createSystemServiceProxy("speech");
        speech.setConfiguration(new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .setTimeout(5000)
                .build());
    }

    /**
     * Double-checked lazy lookup: the fast path returns the cached value, and otherwise the lock
     * on this instance lets only one thread do the reflective lookup at a time.
     */
    private Context getContext() {
        if (mContext != null)
            return mContext;
        synchronized (this) {
            if (mContext == null) {
                try {
                    // ActivityThread.currentApplication is reached by reflection, which yields the
                    // Application without a Context being passed in. Any failure is printed and
                    // leaves mContext null, so a later call tries again.
                    Class<?> atClass = Class.forName("android.app.ActivityThread");
                    Method method = atClass.getDeclaredMethod("currentApplication");
                    mContext = (Context) method.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mContext;
    }

    /**
     * 订阅麦克风唤醒事件
     *
     * @param receiver 唤醒事件回调
     */
    public void subscribeEvent(WakeupReceiver receiver) {
        Master.get().getGlobalContext().subscribe(receiver, "/speech/wakeup");
    }

    /**
     * 订阅语音合成状态事件
     *
     * @param receiver 语音合成状态事件
     */
    public void subscribeEvent(TTsStateReceiver receiver) {
        // A null receiver is ignored rather than passed to subscribe.
        if (null == receiver) return;
        Master.get().getGlobalContext().subscribe(receiver, "/speech/TTsState");
    }

    /**
     * 订阅语音识别状态事件
     *
     * @param receiver 语音识别状态事件
     */
    public void subscribeEvent(AsrStateReceiver receiver) {
        if (null == receiver) return;
        Master.get().getGlobalContext().subscribe(receiver, "/speech/AsrState");
    }

    /**
     * 订阅Token 状态事件
     *
     * @param receiver Token状态事件
     */
    public void subscribeEvent(TokenStateReceiver receiver) {
        if (null == receiver) return;
        Master.get().getGlobalContext().subscribe(receiver, "/speech/tokenState");
    }

    /**
     * 订阅语音识别已初始化状态事件
     *
     * @param receiver 语音识别已初始化状态事件
     */
    public void subscribeEvent(InitResultReceiver receiver) {
        if (null == receiver) return;
        Master.get().getGlobalContext().subscribe(receiver, "/speech/initResult");
        // A fresh proxy to the microphone array service is created and asked to publish its init
        // result. No timeout is set in this builder.
        ServiceProxy voice = Master.get().getGlobalContext().createSystemServiceProxy("microphone_array_service");
        voice.setConfiguration(new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .build());
        try {
            // The synchronous reply is discarded, and a CallException is only logged.
            voice.call("/microphone-array/initResult");
        } catch (CallException e) {
            LOGGER.e(e);
        }
    }

    /**
     * 识别状态
     *
     * @return true:处于语音识别状态，false:不处于语音识别状态
     */
    public boolean isAsrListening() {
        try {
            // Returns the remote recognising flag. A CallException or a non-BoolValue payload
            // prints the stack trace, and the method then returns false.
            return ParcelableParam.from(speech.call("/speech/recognizing").getParam(),
                    BoolValue.class).getParcelable().get();
        } catch (ParcelableParam.InvalidParcelableParamException | CallException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 配置 access token
     *
     * @param code 授权码
     * @param codeVerifier codeVerifier
     */
    public void setAccessToken(String code, String codeVerifier) {
        // The token goes to the microphone array service, not the speech service, through a proxy
        // created for this call only.
        ServiceProxy voice = Master.get().getGlobalContext().createSystemServiceProxy("microphone_array_service");
        voice.setConfiguration(new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .build());
        // The callback argument is null, so the caller receives no result or error for the token
        // update.
        voice.call("/microphone-array/setAccessToken", ParcelableParam.create(new AccessToken(code, codeVerifier)), null);
    }

    /**
     * 获取 access token
     */
    public String getAccessToken() {
        try {
            // This proxy sets a 5000 timeout setting because the call blocks while waiting for the
            // string reply.
            ServiceProxy voice = Master.get().getGlobalContext().createSystemServiceProxy("microphone_array_service");
            voice.setConfiguration(new CallConfiguration.Builder()
                    .suppressSyncCallOnMainThreadWarning(true)
                    .setTimeout(5000)
                    .build());
            return ParcelableParam.from(voice.call("/microphone-array/getAccessToken").getParam(),
                    StringValue.class).getParcelable().get();
        } catch (CallException | ParcelableParam.InvalidParcelableParamException e) {
            LOGGER.e(e);
        }
        // An empty string means failure, so callers cannot tell it apart from a service that
        // returns an empty token.
        return "";
    }
}
