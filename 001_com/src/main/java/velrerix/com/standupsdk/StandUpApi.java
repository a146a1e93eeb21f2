/*
 * Exposes the robot's fall-climb service and its stand, sit and squat skills through a lazily
 * created singleton. Service requests go through one "fallclimb" system service proxy. Blocking
 * calls there decode protobuf replies, while asynchronous calls pass the caller's ResponseCallback
 * straight to the proxy. Posture skills go through a skills proxy built per call from an
 * interactor named after the current application's package, which is found by reflection and
 * cached. Subscription methods register caller-supplied receivers on the global context under
 * topic paths from Constant.
 */
package velrerix.com.standupsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.interactor.MasterInteractor;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.skill.SkillsProxy;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.lang.reflect.Method;

@Keep
public class StandUpApi {

    /**
     * Created once in the constructor and used by every service method. Skills do not use it.
     */
    private ServiceProxy mStandupProxy;
    /**
     * Filled lazily by getContext. It stays null while the reflective lookup keeps failing.
     */
    private Context mContext;

    private StandUpApi() {
        Master bus = Master.get();
        mStandupProxy = bus.getGlobalContext().createSystemServiceProxy("fallclimb");
        // The timeout is 1000 * 30, the same value startSkill gives each skills proxy.
        CallConfiguration configuration = new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).setTimeout(1000 * 30).build();
        mStandupProxy.setConfiguration(configuration);
    }

    public static StandUpApi get() {
        return StandUpApiHolder.instance;
    }

    /**
     * 开启摔倒爬起服务
     */
    public void startFallclimbService (ResponseCallback responseCallback) {
        mStandupProxy.call(Constant.START_FALLCLIMB_SERVICE,responseCallback);
    }


    /**
     * 关闭摔倒爬起服务
     */
    public void stopFallclimbService (ResponseCallback responseCallback) {
        mStandupProxy.call("/stop/fallclimb/service",responseCallback);
    }

    /**
     * Blocking. Returns null when the call fails or the reply does not parse as Gesture, so
     * callers must check for null.
     */
    public RobotGestures.GestureType getRobotGesture(){
        try {
            Response response = mStandupProxy.call("/getRobotGesture");
            ProtoParam<RobotGestures.Gesture> protoParam = ProtoParam.from(response.getParam(), RobotGestures.Gesture.class);
             RobotGestures.Gesture gesture = protoParam.getProtoMessage();
             return gesture.getType();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns at once; the reply is decoded later inside the given GetRobotGestureCallback.
     */
    public void getRobotGestureSync(GetRobotGestureCallback response){
        mStandupProxy.call("/getRobotGesture",response);
    }

    /**
     * Skills such as this one go through startSkill, not mStandupProxy.
     */
    public void standUp(ResponseCallback responseCallback){
        startSkill("/standup",responseCallback);
    }

    public void sitdown(ResponseCallback responseCallback){
        startSkill("/sitdown",responseCallback);
    }

    public void squatdown(ResponseCallback callback){
        startSkill("/squatdown",callback);
    }

    /**
     * 获取机器人摔倒状态，失败时返回 FINISH_FALLCLIMB
     */
    public RobotGestures.FallClimbType getRobotFallStatus(){
        try {
            Response response =  mStandupProxy.call(Constant.GET_ROBOT_FALL_STATUS);
            ProtoParam<RobotGestures.FallClimb> fallClimbParam = ProtoParam.from(response.getParam(), RobotGestures.FallClimb.class);
            RobotGestures.FallClimb fallClimbType = fallClimbParam.getProtoMessage();
            return fallClimbType.getType();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            // Any failure falls back to the same value a real reply could carry, so the return
            // alone cannot show that the call failed.
            e.printStackTrace();
        }
        return RobotGestures.FallClimbType.FINISH_FALLCLIMB;
    }

    /**
     * 监听机器人摔倒状态
     */
    public void subscribeFallClimbEvent(@NonNull FallClimbEventReceiver receiver){
        // Only events on the FALLCLIMB_STATUS topic reach this receiver.
        Master.get().getGlobalContext().subscribe(receiver, Constant.FALLCLIMB_STATUS);
    }


    /**
     * 移除监听机器人摔倒状态
     */
    public void unsubscribeFallClimbEvent(@NonNull FallClimbEventReceiver receiver){
        // Only the receiver is passed, with no topic.
        Master.get().getGlobalContext().unsubscribe(receiver);
    }


    /**
     * 重置 isNotHead 状态
     */
    public void resetIsNotHead(ResponseCallback callback){
        mStandupProxy.call(Constant.RESET_IS_NOT_HEAD,callback);
    }

    public void startGetRobotGestures(ResponseCallback callback){
        mStandupProxy.call(Constant.START_GET_GESTURES,callback);
    }

    public void stopGetRobotGesutres(ResponseCallback callback){
        mStandupProxy.call(Constant.STOP_GET_GESTURES,callback);
    }


    public void subscribeGetRobotGesutres(RegisterGesturesReceiver registerGesturesReceiver){
        Master.get().getGlobalContext().subscribe(registerGesturesReceiver, Constant.GET_ROBOT_GESTURES);
    }

    public void unsubscribeGetRobotGesutres(RegisterGesturesReceiver registerGesturesReceiver){
        Master.get().getGlobalContext().unsubscribe(registerGesturesReceiver);
    }

    /**
     * For a package such as com.example.app the interactor name is "robot:com.example.app". A new
     * skills proxy is configured on each call.
     */
    private void startSkill(String path,ResponseCallback callback){
        // If getContext returned null, getPackageName throws NullPointerException here, before any
        // call is sent.
        String packageName = getContext().getPackageName();
        MasterInteractor interactor = Master.get().getOrCreateInteractor("robot:" + packageName);
        SkillsProxy aSkillsProxy = interactor.createSkillsProxy();

        CallConfiguration configuration = new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).setTimeout(1000 * 30).build();
        aSkillsProxy.setConfiguration(configuration);
        // The skill is started with a null parameter; only the path selects which posture runs.
        aSkillsProxy.call(path,null,callback);
    }


    // 通过反射获取当前 Application 作为 Context
    private Context getContext() {
        // Fast path without the lock once the context is cached. The second check inside the lock
        // keeps two threads from both running the reflective lookup.
        if (mContext != null) {
            return mContext;
        }

        synchronized (this) {
            if (mContext != null) {
                return mContext;
            }

            try {
                Class c = Class.forName("android.app.ActivityThread");
                Method m = c.getDeclaredMethod("currentApplication");
                // currentApplication is static, so it is invoked with a null receiver, and its
                // result is cast to Context.
                mContext = (Context) m.invoke(null);
            } catch (Exception e) {
                // On failure mContext stays null, so the next getContext call tries the lookup
                // again.
                e.printStackTrace();
            }
            return mContext;
        }
    }

    private static class StandUpApiHolder {
        /**
         * The lint warning is suppressed because this static instance keeps a Context in mContext.
         * The holder idiom builds the instance once, on the first get().
         */
        @SuppressLint("StaticFieldLeak")
        static StandUpApi instance = new StandUpApi();
    }
}
