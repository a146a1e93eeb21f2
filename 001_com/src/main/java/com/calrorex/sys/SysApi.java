/*
 * Gives app code one shared entry point to the robot's "sys" system service. A lazily created
 * singleton holds one ServiceProxy, and each method sends one call to a named route such as
 * /readRobotSid. Several operations come in two forms: an asynchronous one that reports the value
 * or the CallException code to a ResponseListener, and a blocking one that returns a value or a
 * fallback. Several blocking reads check a SystemProperties value first and call the service only
 * when it is empty. An empty robot SID falls back to the device MAC address, which needs an
 * application Context obtained by reflection.
 */
package com.calrorex.sys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.motor.receiver.SubsystemErrorReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.lang.reflect.Method;

public final class SysApi {

    private static final String TAG = "Motion";

    /**
     * Holder idiom: _api is built when Holder is first initialised, on the first get(). JVM class
     * initialisation makes that happen once, even across threads. The lint suppression is there
     * because the singleton keeps a Context in mContext.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        private static SysApi _api = new SysApi();
    }

    public static SysApi get() {
        return Holder._api;
    }

    private final ServiceProxy sys;
    private SysApi() {
        Master bus = Master.get();
        // Each call of this class goes through this one proxy to the "sys" service, so the
        // configuration set below applies to all of them.
        sys = bus.getGlobalContext().createSystemServiceProxy("sys");

        // The blocking methods call sys synchronously and may run on the main thread, so the
        // warning for that case is turned off.
        CallConfiguration configuration = new CallConfiguration.Builder().
                suppressSyncCallOnMainThreadWarning(true).build();
        sys.setConfiguration(configuration);
    }

    /**
     * 读取机器人 SID。
     *
     * @param listener 获取机器人 SID 的回调
     */
    public void readRobotSid(@NonNull final ResponseListener<String> listener) {
        sys.call("/readRobotSid", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    ProtoParam<StringValue> protoParam = ProtoParam.from(response.getParam(), StringValue.class);
                    String sid = protoParam.getProtoMessage().getValue();
                    // A successful but empty SID reply is replaced by the MAC address, so the
                    // listener gets a non-empty value where Utils can supply one.
                    if (TextUtils.isEmpty(sid)) {
                        sid = Utils.getMacAddress(getContext());
                    }
                    listener.onResponseSuccess(sid);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    // A reply that can't be read as a StringValue is reported with code 500, the
                    // same way the other async readers report it.
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步读取机器人 SID。
     *
     * @return 机器人 SID
     */
    public String readRobotSid() {
        // Lookup order: the cached system property, then a blocking service call, then the MAC
        // address. For example, if the property is "" and the service answers "", the MAC address
        // is returned.
        String sid = SystemProperties.getRobotId("");
        if (TextUtils.isEmpty(sid)) {
            try {
                ProtoParam<StringValue> protoParam = ProtoParam.from(
                        sys.call("/readRobotSid").getParam(), StringValue.class);
                sid = protoParam.getProtoMessage().getValue();

            } catch (ProtoParam.InvalidProtoParamException | CallException e) {
                Log.e(TAG, "readRobotSid() ERROR: " + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(sid)) {
            sid = Utils.getMacAddress(getContext());
        }

        return sid;
    }

    /**
     * 写入机器人 SID。
     * @param sid 机器人 SID
     */
    public void writeRobotSid(@NonNull String sid, @Nullable final ResponseListener<Void> listener) {
        // With a null listener a null callback is passed, and the write is sent without any result
        // report.
        sys.call("/writeRobotSid", ProtoParam.create(StringValue.newBuilder().
                setValue(sid).build()), listener == null ? null : new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步写入机器人 SID。
     * @param sid 机器人 SID
     */
    public boolean writeRobotSid(@NonNull String sid) {
        try {
            Response response = sys.call("/writeRobotSid", ProtoParam.create(StringValue.newBuilder().
                    setValue(sid).build()));
            // Success means the reply carries an empty parameter. Any non-empty reply gives false,
            // and so does a CallException.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "writeRobotSid() ERROR: " + e.getMessage());
        }

        return false;
    }

    /**
     * 读取 MCU 底层版本号。
     * @param listener 获取固件版本的回调
     */
    public void readCtrlVersion(@NonNull final ResponseListener<String> listener) {
        // Unlike the blocking readCtrlVersion, this call sends no argument.
        sys.call("/readCtrlVersion", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    ProtoParam<StringValue> protoParam = ProtoParam.from(response.getParam(), StringValue.class);
                    String version = protoParam.getProtoMessage().getValue();
                    listener.onResponseSuccess(version);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    listener.onFailure(500, e.getMessage() + "");
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步读取 MCU 底层版本号。
     * @return 固件版本信息
     */
    public String readCtrlVersion() {
        try {
            // The blocking form sends an Int32Value of 0, while readAppVersion calls the same
            // route with 1. On any failure "" is returned.
            ProtoParam<StringValue> protoParam = ProtoParam.from(
                    sys.call("/readCtrlVersion", ProtoParam.create(Int32Value.newBuilder().
                            setValue(0).build())).getParam(), StringValue.class);
            return protoParam.getProtoMessage().getValue();

        } catch (ProtoParam.InvalidProtoParamException | CallException e) {
            Log.e(TAG, "readCtrlVersion() ERROR: " + e.getMessage());
        }

        return "";
    }

    /**
     * 读取 Motion APP 应用版本号
     * @return 固件版本信息
     */
    public String readAppVersion() {
        // The cached property wins when it is non-empty. Otherwise the service is asked; if that
        // fails, v (still empty) is returned.
        String v = SystemProperties.getCacheSubsystemVersion("");
        if (TextUtils.isEmpty(v)) {
            try {
                ProtoParam<StringValue> protoParam = ProtoParam.from(
                        sys.call("/readCtrlVersion", ProtoParam.create(Int32Value.newBuilder().
                                setValue(1).build())).getParam(), StringValue.class);
                return protoParam.getProtoMessage().getValue();

            } catch (ProtoParam.InvalidProtoParamException | CallException e) {
                Log.e(TAG, "readAppVersion() ERROR: " + e.getMessage());
            }
        }

        return v;
    }

    /**
     * 异步读取机器人整机版本号。
     * @param listener 获取固件版本的回调
     */
    public void readFirmwareVersion(@NonNull final ResponseListener<String> listener) {
        sys.call("/readFirmwareVersion", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    ProtoParam<StringValue> protoParam = ProtoParam.from(response.getParam(), StringValue.class);
                    String version = protoParam.getProtoMessage().getValue();
                    listener.onResponseSuccess(version);
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
                    listener.onFailure(500, e.getLocalizedMessage() + "");
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步读取机器人固件版本号。
     * @return 固件版本信息
     */
    public String readFirmwareVersion() {
        // Same order as readAppVersion: a non-empty firmware property is returned as is, and only
        // an empty one triggers the blocking /readFirmwareVersion call.
        String v = SystemProperties.getFirmwareVersion("");
        if (TextUtils.isEmpty(v)) {
            try {
                ProtoParam<StringValue> protoParam = ProtoParam.from(sys.call("/readFirmwareVersion").
                        getParam(), StringValue.class);
                return protoParam.getProtoMessage().getValue();
            } catch (ProtoParam.InvalidProtoParamException | CallException e) {
                Log.e(TAG, "readFirmwareVersion() ERROR: " + e.getMessage());
            }
        }

        // Reached when the property was non-empty or the call failed; in the failure case this is
        // the empty property value.
        return v;
    }

    /**
     * 异步设置机器人固件版本号。
     * @param version 版本号
     */
    public void setFirmwareVersion(@NonNull String version,
                                   @NonNull final ResponseListener<Boolean> listener) {
        sys.call("/setFirmwareVersion", ProtoParam.create(StringValue.newBuilder().
                setValue(version).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                // The listener gets true only for an empty reply parameter; a non-empty reply is
                // passed on as false, not as a failure.
                listener.onResponseSuccess(response.getParam().isEmpty());
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步设置机器人固件版本号。
     * @param version 版本号
     */
    public boolean setFirmwareVersion(@NonNull String version) {
        try {
            Response response = sys.call("/setFirmwareVersion", ProtoParam.create(StringValue.newBuilder().
                    setValue(version).build()));
            // Same rule as the async form: an empty reply parameter means true. A CallException is
            // logged and gives false.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "setFirmwareVersion() ERROR: " + e.getMessage());
        }

        return false;
    }

    /**
     * 关闭机器人底层控制板系统。
     */
    public void shutdown() {
        // No listener: the result of the shutdown call is only logged, so callers can't tell
        // whether it worked.
        sys.call("/shutdown", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                Log.w(TAG, "ctrl_board system shutdown success.");
            }

            @Override
            public void onFailure(Request request, CallException e) {
                Log.w(TAG, "ctrl_board system shutdown failure.");
            }
        });
    }

    /**
     * 启动机器人系统。
     *
     * @param listener 启动机器人是否成功的回调
     */
    public void startup(@NonNull final ResponseListener<Void> listener) {
        // The request parameter is passed as an explicit null. Success always gives the listener
        // null.
        sys.call("/startup", null, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 同步检测 MCU 是否“开机”。
     *
     * @return TRUE 则就绪 或 其他为 FALSE
     */
    public boolean isStarted() {
        // A property value of "" means unknown and leads to a service query. "1" gives true, and
        // any other value, null included, gives false without a call.
        String v = SystemProperties.getMcuPower();
        if ("".equals(v)) {
            try {
                Response response = sys.call("/isStarted");
                BoolValue value = ProtoParam.from(response.getParam(), BoolValue.class).getProtoMessage();
                return value.getValue();

            } catch (CallException | ProtoParam.InvalidProtoParamException e) {
                // A failed call or an unreadable BoolValue is logged and falls through to return
                // false.
                Log.e(TAG, "isStarted() ERROR: " + e.getMessage());
            }

        } else {
            return "1".equals(v);
        }

        return false;
    }

    /**
     * A null receiver is ignored. Otherwise the receiver is registered on the global context for
     * the /sysError event.
     */
    public void subscribeSubsystemErrorEvent(SubsystemErrorReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Master.get().getGlobalContext().subscribe(receiver, "/sysError");
    }

    /**
     * A null receiver is ignored. Otherwise the receiver is removed from the global context,
     * without naming the /sysError event.
     */
    public void unsubscribeSubsystemErrorEvent(SubsystemErrorReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Master.get().getGlobalContext().unsubscribe(receiver);
    }

    /**
     * Lazily resolved application Context, used only for the MAC fallback in the SID reads.
     */
    private Context mContext;
    private Context getContext() {
        // Fast path without locking once the Context is known. The lock below ensures that only
        // one thread runs the reflective lookup at a time.
        if (mContext != null) {
            return mContext;
        }

        synchronized (this) {
            if (mContext == null) {
                // Requires reflective usage
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method currentApplication = activityThread.
                            getDeclaredMethod("currentApplication");

                    // currentApplication is static, so it is invoked with a null target. It
                    // returns the process's Application object.
                    mContext = (Context) currentApplication.invoke(null);

                } catch (Exception e) {
                    // Any reflection failure is printed and leaves mContext null. This call then
                    // returns null, and the next call tries the lookup again.
                    e.printStackTrace();
                }
            }
        }

        return mContext;
    }
}
