/*
 * Singleton for the robot's posture actions. The gesture and fall-status queries go through one
 * "fallclimb" system service proxy set up with retry and a 30 s timeout. standUp, sitdown and
 * squatdown are sent instead as skill calls on a SkillClient built for each call. Fall/climb
 * changes arrive as events on the status path and are delivered to a FallClimbEventReceiver
 * subscribed on the global context.
 */
package com.calrorex.mini.standup;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.skill.SkillClient;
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

    /**
     * Created once in the private constructor and shared by getRobotGesture, getRobotGestureAsync
     * and getRobotFallStatus.
     */
    private ServiceProxy mStandupProxy;

    private StandupApi() {
        mStandupProxy = Master.getInstance().getGlobalContext().createSystemServiceProxy("fallclimb");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .setTimeout(30 * 1000)
                .build();
        mStandupProxy.setConfiguration(configuration);
    }

    public static StandupApi get() {
        return StandupApiHolder.INSTANCE;
    }

    /**
     * The instance is built on the first get(), when this holder class initializes; the
     * constructor calls Master.getInstance(), so Master must be ready by then.
     */
    private static class StandupApiHolder{
        @SuppressLint("StaticFieldLeak")
        static StandupApi INSTANCE = new StandupApi();
    }

    /**
     * 获取机器人当前姿态(同步)，出错时返回 null
     */
    public RobotGestures.GestureType getRobotGesture() {
        // Stays null if the call or the decoding fails; the call blocks the caller under the
        // proxy's 30 s timeout and retry.
        RobotGestures.GestureType gestureType = null;
        try {
            RobotGestures.Gesture gesture = ProtoParam.from(mStandupProxy.call("/getRobotGesture").getParam(), RobotGestures.Gesture.class).getProtoMessage();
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
        // The callback decodes the reply as a Gesture and passes its type on.
        mStandupProxy.call("/getRobotGesture",callback);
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
        RobotGestures.FallClimbType fallClimbType = RobotGestures.FallClimbType.FINISH_FALLCLIMB;
        try {
            RobotGestures.FallClimb fallClimb = ProtoParam.from(mStandupProxy.call(StandupPaths.robotFallStatusPath).getParam(),RobotGestures.FallClimb.class).getProtoMessage();
            // The decoded type is returned from inside the try, so the FINISH_FALLCLIMB default is
            // reached only through an exception.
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
        Master.getInstance().getGlobalContext().subscribe(eventReceiver,StandupPaths.fallClimbStatusPath);
    }

    /**
     * 反注册订阅悬空状态事件
     */
    public void unsubscribeFallClimbEvent(@NonNull FallClimbEventReceiver eventReceiver){
        // Unsubscribing takes only the receiver, not the status path.
        Master.getInstance().getGlobalContext().unsubscribe(eventReceiver);
    }


    /**
     * Builds a new SkillClient on every call, named "robot:" plus this app's package name (for
     * package "a.b" that is "robot:a.b"), and calls path with no parameter. The outcome reaches
     * the caller only through callback; the 30000 ms timeout matches the proxy's 30 s.
     */
    private void startSkill(String path,ResponseCallback callback){
        String packageName = SDKInit.getContext().getPackageName();
        SkillClient skillClient = Master.getInstance().getSkillBuilder("robot:" + packageName).build();
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .setTimeout(30000)
                .build();
        skillClient.setConfiguration(configuration);
        skillClient.call(path,null,callback);
    }
}
