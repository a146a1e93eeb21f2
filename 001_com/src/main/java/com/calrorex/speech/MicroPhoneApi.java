/*
 * Client-side wrapper for the microphone array service. A lazily created singleton holds one
 * ServiceProxy bound to "microphone_array_service", and each method sends a request to a
 * "/microphone-array/..." path on it. There are three kinds of call. Blocking calls either return
 * a value or swallow the error (setLockAngle, isEnable). Asynchronous calls use a ResponseCallback
 * that passes the outcome to an optional ResponseListener or only logs it. authorize uses a sticky
 * call and reports only the complete response. Wakeup angle events come through a subscription on
 * the global context, not through the proxy, and failures are logged at warn level rather than
 * thrown.
 */
package com.calrorex.speech;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.parcelable.BoolValue;
import com.calrorex.parcelable.IntValue;
import com.calrorex.speech.receivers.WakeupAngleReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;
import com.calrorex.ulog.FwLoggerFactory2;
import com.calrorex.ulog.Logger;

/**
 * 麦克风阵列服务API接口
 *
 * @see {@link com.calrorex.speech.SpeechApi}
 *
 */
public class MicroPhoneApi extends BaseApi {

    private static final Logger LOGGER = FwLoggerFactory2.getLogger("MicroPhoneApi");

    /**
     * Single proxy shared by all methods. It is configured once in the constructor, so every call
     * uses the same 10000 timeout setting and suppresses the warning for synchronous calls on the
     * main thread.
     */
    private final ServiceProxy service;

    /**
     * Holder idiom: the instance and its proxy are built on the first call to get(), and class
     * initialisation ensures that happens only once across threads.
     */
    public static MicroPhoneApi get() {
        return Holder._api;
    }

    private static class Holder {
        static MicroPhoneApi _api = new MicroPhoneApi();
    }

    private MicroPhoneApi() {
        // The configuration is set right after creation and before any method can run, so the
        // blocking calls below are already allowed on the main thread.
        service = Master.get().getGlobalContext().createSystemServiceProxy("microphone_array_service");
        service.setConfiguration(new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .setTimeout(10000)
                .build());
    }

    /**
     * 设置麦克风阵列锁定角度
     */
    public void setLockAngle(int angle){
        // Blocking call whose reply is not read. A CallException is logged and dropped, so the
        // caller cannot tell whether the angle was applied.
        try {
            service.call("/microphone-array/setLockAngle",ParcelableParam.create(new IntValue(angle)));
        } catch (CallException e) {
            LOGGER.w(e);
        }
    }

    /**
     * 开启唤醒词，必需开启唤醒词，模型和模块才能生效
     */
    public Cancelable enable(final ResponseListener<Void> listener) {
        // Returns a Cancelable at once and reports later through the listener. A null listener is
        // allowed and only skips the notification. The response body is ignored and success is
        // reported as null.
        return service.call("/microphone-array/enable", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (null != listener) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                // The failure is logged even when no listener is given, then the CallException
                // code and message are forwarded.
                LOGGER.w(e);
                if (null != listener) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * 关闭唤醒词服务
     */
    public Cancelable disable(final ResponseListener<Void> listener) {
        // Same callback shape as enable with a different path, so changes to error handling should
        // be made in both.
        return service.call("/microphone-array/disable", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (null != listener) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                LOGGER.w(e);
                if (null != listener) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * 唤醒词服务是否enable
     */
    public boolean isEnable() {
        // Starts at false, so a failed call or a payload that is not a BoolValue reads as disabled
        // instead of raising.
        boolean isStarted = false;
        try {
            Response response = service.call("/microphone-array/isEnable");
            // Unwraps the response param as BoolValue. InvalidParcelableParamException here means
            // the payload had another type.
            isStarted = ParcelableParam.from(response.getParam(), BoolValue.class).getParcelable().get();
        } catch (ParcelableParam.InvalidParcelableParamException | CallException e) {
            LOGGER.w(e);
        }
        return isStarted;
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // The result reaches only the log and nothing is returned, so callers can neither cancel
        // the call nor wait for it.
        service.call("/microphone-array/startRecording", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                LOGGER.i("startRecording successful.");
            }

            @Override
            public void onFailure(Request request, CallException e) {
                LOGGER.w(e);
            }
        });
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Mirror of startRecording with the stop path.
        service.call("/microphone-array/stopRecording", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                LOGGER.i("stopRecording successful.");
            }

            @Override
            public void onFailure(Request request, CallException e) {
                LOGGER.w(e);
            }
        });
    }

    /**
     * 订阅唤醒角度事件
     */
    public void subscribeEvent(WakeupAngleReceiver receiver) {
        // The subscription is made on the global context rather than on this proxy, so its
        // delivery does not use the proxy's configuration.
        Master.get().getGlobalContext().subscribe(receiver, "/microphone-array/wakeupAngle");
    }

    /**
     * 智能麦克风SDK授权
     *
     * @param listener 返回SDK 授权码
     */
    public void authorize(final ResponseListener<Integer> listener) {
        // Sticky call: intermediate responses go to onResponseStickily, which does nothing. Only
        // the complete response is parsed, as an IntValue code for the listener.
        service.callStickily("/microphone-array/authorize", new StickyResponseCallback() {
            @Override
            public void onResponseStickily(Request request, Response response) {
                // Not implemented
            }

            @Override
            public void onResponseCompletely(Request request, Response response) {
                // If the payload is not an IntValue, the exception is only logged, and the
                // listener gets neither success nor failure for this call.
                try {
                    if (null != listener)
                        listener.onResponseSuccess(ParcelableParam.from(response.getParam(), IntValue.class).getParcelable().get());
                } catch (ParcelableParam.InvalidParcelableParamException e) {
                    LOGGER.w(e);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                // Appending an empty string turns a null message into the text "null", so the
                // listener always receives a non-null string.
                if (null != listener) {
                    listener.onFailure(e.getCode(), e.getMessage() + "");
                }
            }
        });
    }
}
