/*
 * Base Application for a robot app: at process start it sets up logging, initialises the SDK and
 * asks the skill service to start this package as a customer skill. If the start succeeds, a later
 * "customer.skill.stop" broadcast calls onInterrupted. If it fails, a 403/100 error is decoded
 * into a RobotSkillInfo for onStartFailed. Both paths end by killing the process five seconds
 * later, and subclasses supply only the two abstract hooks.
 */
package com.calrorex.mini;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.Any;
import com.google.protobuf.StringValue;
import com.calrorex.log.ULog;
import com.calrorex.log.android.AndroidLoggerFactory;
import com.calrorex.master.Master;
import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.skill.SkillOpponent;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.List;

@Keep
public abstract class RobotApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ULog.setup("OpenSdk", new AndroidLoggerFactory());
        // SDKInit.initialize runs Master.init before onCustomerAppStart uses Master.getInstance().
        SDKInit.initialize(this);
        onCustomerAppStart();
    }

    private void onCustomerAppStart() {
        String packageName = getPackageName();
        // The skill client is named "robot:" plus the package, e.g. "robot:com.example.app".
        SkillClient skillClient = Master.getInstance().getSkillBuilder("robot:" + packageName).build();
        int pid = Process.myPid();
        // The payload is a StringValue packed in Any holding package and pid, e.g.
        // "com.example.app:4321".
        ProtoParam<Any> protoParam = ProtoParam.of(Any.pack(StringValue.newBuilder().setValue(packageName + ":" + pid).build()));
        startUbtCustomerSkill(skillClient, protoParam);
    }

    private void startUbtCustomerSkill(SkillClient skillClient, ProtoParam<Any> protoParam) {
        skillClient.callAsync("/customer/start", protoParam, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("customer.skill.stop");
                // The stop receiver is registered only after a successful start response, so a
                // stop broadcast sent before that is not seen here.
                registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        onInterruptedInner();
                    }
                }, filter);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                // The failure hook runs before the delayed kill is scheduled.
                parseFailure(e);
                exitSelf();
            }
        });
    }

    private void onInterruptedInner() {
        ULog.verbose("onInterruptedInner");
        onInterrupted();
        exitSelf();
    }

    // Reports the known skill that blocked the start, or null
    private void parseFailure(CallException e) {
        // Only code 403 with sub-code 100 is decoded; any other failure exits without calling
        // onStartFailed.
        if (e.getCode() == 403 && e.getSubCode() == 100) {
            RobotSkillInfo robotSkillInfo = null;
            try {
                ParcelableParam<SkillOpponent> param = ParcelableParam.from(e.getParam(), SkillOpponent.class);
                SkillOpponent value = param.getValue();
                List<ComponentBaseInfo> skills = value.getSkillList();
                List<Pair<ComponentBaseInfo, String>> skillPairs = value.getSkillStateList();
                boolean demo = false;

                value.getOpponentDescription();
                // The skill-state list is checked first; each pair whose state is "fallclimb" sets
                // the result, so the last match wins and the skill list is then skipped.
                if (skillPairs != null && skillPairs.size() > 0) {
                    for (Pair<ComponentBaseInfo, String> pair : skillPairs) {
                        if (pair == null || pair.second == null) {
                            continue;
                        }
                        if (pair.second.equals("fallclimb")) {
                            robotSkillInfo = new RobotSkillInfo(pair.first, pair.second, "坐下爬起");
                            demo = true;
                        }
                    }
                }
                if (!demo && skills != null && skills.size() > 0) {
                    ComponentBaseInfo info = null;
                    // Scanning stops at the first skill with a non-empty name: for skills named
                    // [null, "avatar"] the result is the avatar entry, but for ["dance", "avatar"]
                    // it stays null.
                    for (ComponentBaseInfo skill : skills) {
                        if (skill == null || skill.getName() == null) {
                            continue;
                        }
                        String name = skill.getName();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.equals("avatar")) {
                                robotSkillInfo = new RobotSkillInfo(skill, "avatar", "视频监控");
                            }
                            return;
                        }
                    }
                }
            } catch (ParcelableParam.InvalidParcelableParamException e1) {
                e1.printStackTrace();
            } finally {
                // Runs on every exit from the try, including the early return, so onStartFailed is
                // called once per decoded 403/100 failure.
                onStartFailed(robotSkillInfo);
            }
        }
    }

    private void exitSelf() {
        // The Handler uses the Looper of the thread that calls exitSelf; the process is killed
        // 5000 ms after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 5000);
    }

    protected abstract void onStartFailed(RobotSkillInfo robotSkillInfo);

    protected abstract void onInterrupted();

}
