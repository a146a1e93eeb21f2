/*
 * Singleton for system-level calls: reading the robot id and subscribing receivers to the
 * "/sysError" event. The id is read from a system property first. Only when that is empty does it
 * come from a "/readRobotSid" call on the "sys" service proxy.
 */
package com.calrorex.mini.sys;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.protobuf.StringValue;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.mini.sys.receiver.SysErrorReceiver;
import com.calrorex.transport.message.CallException;

/**
 *  系统相关功能
 *
 *  ->readRobotId():读取机器人的缨络ID
 *
 *  ->subscribeSysErrorEvent(SysErrorReceiver receiver)：订阅系统异常事件
 *  ->unsubscribeSysErrorEvent(SysErrorReceiver receiver)：取消订阅系统异常事件
 *
 */
@Keep
public final class SysApi{

    /**
     * Proxy to the "sys" service, set up once with retry on failure and no explicit timeout.
     */
    private final ServiceProxy sys;

    private SysApi(){
        sys = Master.getInstance().getGlobalContext().createSystemServiceProxy("sys");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .build();
        sys.setConfiguration(configuration);
    }

    public static SysApi get() {
        return SysApiHolder.INSTANCE;
    }

    private static final class SysApiHolder {
        @SuppressLint("StaticFieldLeak")
        private static SysApi INSTANCE = new SysApi();
    }


    /**
     * 读取机器人的缨络ID
     */
    @Nullable
    public String readRobotId(){
        String sid = SysIdReader.readSid();

        // TextUtils.isEmpty is true for both null and "", so either one triggers the service call.
        if(TextUtils.isEmpty(sid)){
            try {
                StringValue stringValue = ProtoParam.from(sys.call("/readRobotSid").getParam(), StringValue.class).getProtoMessage();
                sid = stringValue.getValue();
            } catch (ProtoParam.InvalidProtoParamException | CallException e) {
                // On failure sid keeps the property value, so the caller gets that empty value
                // rather than an id.
                e.printStackTrace();
            }
        }

        return sid;
    }

    public void subscribeSysErrorEvent(SysErrorReceiver receiver){
        Master.getInstance().getGlobalContext().subscribe(receiver, "/sysError");
    }

    public void unsubscribeSysErrorEvent(SysErrorReceiver receiver){
        // Only the receiver is passed, not "/sysError".
        Master.getInstance().getGlobalContext().unsubscribe(receiver);
    }
}
