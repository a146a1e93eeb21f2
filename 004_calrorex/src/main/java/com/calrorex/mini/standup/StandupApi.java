package com.calrorex.mini.standup;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.calrorex.master.a_2;
import com.calrorex.master.call.d;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.b;
import com.calrorex.master.skill.c;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.mini.SDKInit;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.ResponseCallback;

/**
 * 机器人起立/跌倒相关函数的使用
 *
 *      ->getRobotGesture()/getRobotGestureAsync() : 获取机器人当前姿态
 *
 *      ->standUp() ：站起来（异步）
 *
 *      ->squatdown() : 蹲下（异步）
 *
 *      ->sitdown() : 趴下（异步）
 *
 *      ->getRobotFallStatus() : 获取机器人跌倒状态，出错时返回 FINISH_FALLCLIMB
 *
 *      ->subscribeFallClimbEvent(FallClimbEventReceiver eventReceiver)：订阅悬空/接地事件
 *      ->unsubscribeFallClimbEvent(FallClimbEventReceiver eventReceiver): 解除订阅事件
 *
 */
@Keep
public class StandupApi {

    private b mStandupProxy;

    /**
     * Runs once, when StandupApiHolder is first initialized by get(). Every later call reuses this
     * proxy and its configuration.
     */
    private StandupApi() {
        mStandupProxy = a_2.a().b().a("fallclimb");
        d configuration = new d.a()
                .a(true)
                .a(30 * 1000)
                .a();
        mStandupProxy.a(configuration);
    }

    /**
     * Class initialization of the holder gives lazy, single construction without explicit locking.
     */
    public static StandupApi get() {
        return StandupApiHolder.INSTANCE;
    }

    private static class StandupApiHolder{
        @SuppressLint("StaticFieldLeak")
        static StandupApi INSTANCE = new StandupApi();
    }

    /**
     * 获取机器人当前姿态(同步)，出错时返回 null
     */
    public RobotGestures.GestureType getRobotGesture() {
        // Stays null when the call throws CallException or the reply cannot be decoded.
        RobotGestures.GestureType gestureType = null;
        try {
            RobotGestures.Gesture gesture = ProtoParam.a(mStandupProxy.a("/getRobotGesture").getParam(), RobotGestures.Gesture.class).a();
            gestureType =  gesture.getType();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return gestureType;
    }

    /**
     * 获取机器人当前姿态(异步)
     */
    public void getRobotGestureAsync(GetRobotGestureCallback callback){
        // Unlike getRobotGesture(), errors are not mapped to null here. The callback decides what
        // to do with a failure.
        mStandupProxy.a("/getRobotGesture",callback);
    }

    /**
     * 站起来（异步）
     */
    public void standUp(ResponseCallback callback){
        startSkill("/standup",callback);
    }

    /**
     * 趴下（异步）
     */
    public void sitdown(ResponseCallback callback){
        startSkill("/sitdown",callback);
    }

    /**
     * 蹲下（异步）
     */
    public void squatdown(ResponseCallback callback){
        startSkill("/squatdown",callback);
    }

    /**
     * 获取机器人跌倒状态，出错时返回 FINISH_FALLCLIMB
     */
    public RobotGestures.FallClimbType getRobotFallStatus(){
        // Fallback returned when the call or the decoding fails, so callers cannot tell an error
        // from a real FINISH_FALLCLIMB.
        RobotGestures.FallClimbType fallClimbType = RobotGestures.FallClimbType.FINISH_FALLCLIMB;
        try {
            RobotGestures.FallClimb fallClimb = ProtoParam.a(mStandupProxy.a(StandupPaths.robotFallStatusPath).getParam(),RobotGestures.FallClimb.class).a();
            return fallClimb.getType();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return fallClimbType;
    }

    /**
     * 订阅悬空状态事件
     */
    public void subscribeFallClimbEvent(@NonNull FallClimbEventReceiver eventReceiver){
        // The receiver gets every event published on fallClimbStatusPath until it is passed to
        // unsubscribeFallClimbEvent.
        a_2.a().b().a(eventReceiver,StandupPaths.fallClimbStatusPath);
    }

    /**
     * 反注册订阅悬空状态事件
     */
    public void unsubscribeFallClimbEvent(@NonNull FallClimbEventReceiver eventReceiver){
        a_2.a().b().a(eventReceiver);
    }


    /**
     * Builds a new client for every call, named "robot:" plus this app's package. For example,
     * package com.example.app gives "robot:com.example.app". SDKInit must already hold a context.
     * The request is sent with a null parameter.
     */
    private void startSkill(String path,ResponseCallback callback){
        String packageName = SDKInit.getContext().getPackageName();
        c skillClient = a_2.a().a("robot:" + packageName).b();
        d configuration = new d.a()
                .a(true)
                .a(30000)
                .a();
        skillClient.a(configuration);
        skillClient.a(path,null,callback);
    }
}
