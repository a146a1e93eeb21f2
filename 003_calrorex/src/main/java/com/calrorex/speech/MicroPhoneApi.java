/*
 * Sends requests to the microphone array system service through one lazily created instance,
 * obtained with get(). Each method sends one request path through a shared service proxy.
 * setLockAngle and isEnable block for the reply, while enable, disable, startRecording and
 * stopRecording run asynchronously. authorize makes a sticky call whose complete response carries
 * an integer. Failures are logged and, where a listener is given, passed on as code and message.
 * Wake-up angle events arrive through subscribeEvent and are removed with the inherited
 * unsubscribeEvent.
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
 * APIs of the microphone
 */
public class MicroPhoneApi extends BaseApi {

    private static final Logger LOGGER = FwLoggerFactory2.getLogger("MicroPhoneApi");

    /**
     * Created with the singleton; every request in this class goes through this one proxy.
     */
    private final ServiceProxy service = Master.get().getGlobalContext().
            createSystemServiceProxy("microphone_array_service");

    private MicroPhoneApi() {
        // These settings apply to all calls below: the warning about blocking calls on the main
        // thread is suppressed and the timeout is set to 10 * 1000.
        service.setConfiguration(new CallConfiguration.Builder().
                suppressSyncCallOnMainThreadWarning(true).
                setTimeout(10 * 1000).
                build());
    }

    public static MicroPhoneApi get() {
        return Holder._api;
    }

    private static class Holder {
        /**
         * The instance is built on the first get(), and JVM class initialization makes that
         * thread-safe without explicit locks.
         */
        static MicroPhoneApi _api = new MicroPhoneApi();
    }

    /**
     * Set the lock angle of microphone rotate.
     */
    public void setLockAngle(int angle) {
        try {
            // A blocking call with the angle wrapped in an IntValue. A failure is only logged, so
            // the caller gets no signal.
            service.call("/microphone-array/setLockAngle", ParcelableParam.create(new IntValue(angle)));
        } catch (CallException e) {
            LOGGER.w(e);
        }
    }

    /**
     * 开启麦克风
     */
    public Cancelable enable(final ResponseListener<Void> listener) {
        // The returned Cancelable lets the caller drop the request. Success reports null because
        // there is no payload.
        return service.call("/microphone-array/enable", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                LOGGER.w(e);
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * 关闭麦克风
     */
    public Cancelable disable(final ResponseListener<Void> listener) {
        return service.call("/microphone-array/disable", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                LOGGER.w(e);
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * 获取麦克风开关状态
     */
    public boolean isEnable() {
        // Stays false when the call or the parsing fails, so false means either off or unknown.
        boolean isStarted = false;
        try {
            Response response = service.call("/microphone-array/isEnable");
            isStarted = ParcelableParam.from(response.getParam(), BoolValue.class).getParcelable().get();
        } catch (ParcelableParam.InvalidParcelableParamException | CallException e) {
            LOGGER.w(e);
        }

        return isStarted;
    }

    /**
     * 开始监听麦克风收录
     */
    public void startRecording() {
        // The result is only logged; nothing is returned that the caller could wait on or cancel.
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
     * 停止监听麦克风收录
     */
    public void stopRecording() {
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
     * 订阅角度监听事件
     */
    public void subscribeEvent(WakeupAngleReceiver wakeupAngleReceiver) {
        // The receiver stays registered until it is passed to unsubscribeEvent.
        Master.get().getGlobalContext().subscribe(wakeupAngleReceiver, "/microphone-array/wakeupAngle");
    }

    /**
     * 验证麦克风权限
     */
    public void authorize(final ResponseListener<Integer> listener) {
        service.callStickily("/microphone-array/authorize", new StickyResponseCallback() {
            @Override
            public void onResponseStickily(Request request, Response response) {
            }

            @Override
            public void onResponseCompletely(Request request, Response response) {
                // Only the complete response is read. If its payload is not a valid IntValue, the
                // error is logged and the listener gets no callback.
                try {
                    if (listener != null) {
                        listener.onResponseSuccess(ParcelableParam.from(response.getParam(), IntValue.class).getParcelable().get());
                    }
                } catch (ParcelableParam.InvalidParcelableParamException e) {
                    LOGGER.w(e);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                if (listener != null) {
                    // Appending "" turns a null message into the text "null".
                    listener.onFailure(e.getCode(), e.getMessage() + "");
                }
            }
        });
    }
}
