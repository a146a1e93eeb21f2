/*
 * Client for the system "motor" service, exposed as one process-wide instance. Queries for the
 * motor list, angles and states are blocking calls on one shared proxy set to retry on failure.
 * They convert the protobuf replies to MotorInfo, MotorAngle or MotorState, and on a call or parse
 * error they print the stack trace and return an empty list. Move, lock and unlock commands first
 * open a competition session claiming one "motor-<id>" item per motor and activate it at priority
 * 2. They then call asynchronously through a session-bound proxy, deactivate when the call
 * answers, and report through an optional listener.
 */
package com.calrorex.mini.motor;

import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetingItemProvider;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.mini.motor.receiver.MotorErrorReceiver;
import com.calrorex.motion.protos.Motion;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public final class MotorApi {

    /**
     * Proxy without a session, used by the blocking queries; the commands use proxies made from
     * their own session.
     */
    private final CompetingItemSource motor;

    private MotorApi() {
        this.motor = Master.getInstance().getGlobalContext().createSystemServiceProxy("motor");
        // Retry on failure is set on this proxy, and every blocking query below goes through it.
        CallConfiguration callConfiguration = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .build();

        this.motor.setConfiguration(callConfiguration);
    }

    /**
     * Built on the first get(), so the proxy setup in the constructor runs once, at that point.
     */
    private static final class MotorApiHolder {
        private static MotorApi INSTANCE = new MotorApi();
    }

    public static MotorApi get() {
        return MotorApiHolder.INSTANCE;
    }

    /**
     * 获取机器人已存在的舵机列表
     */
    public List<MotorInfo> getMotorList() {
        // One blocking "/getMotorList" call. Each Motion.Motor becomes a MotorInfo, with
        // firmwareVersion taken from the software version field and a name from idToName. An empty
        // result can mean either no motors or a failed call, and the failure value is the
        // immutable Collections.emptyList().
        try {
            List<Motion.Motor> motors = ProtoParam.from(
                    motor.call("/getMotorList").getParam(),
                    Motion.MotorList.class).getProtoMessage().getMotorList();

            List<MotorInfo> motorInfoList = new ArrayList<>();
            for (Motion.Motor m : motors) {
                MotorInfo motorInfo = new MotorInfo();
                motorInfo.id = m.getId();
                motorInfo.upperLimitAngle = m.getUpperLimitAngle();
                motorInfo.lowerLimitAngle = m.getLowerLimitAngle();
                motorInfo.offsetAngle = m.getOffsetAngle();
                motorInfo.resetAngle = m.getResetAngle();
                motorInfo.firmwareVersion = m.getSoftwareVersion();
                motorInfo.name = idToName(m.getId());

                motorInfoList.add(motorInfo);
            }

            return motorInfoList;
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 获取指定id的电机信息，不存在指定电机时返回null
     */
    @Nullable
    public MotorInfo getMotor(@IntRange(from = 1, to = 14) int id) {
        // Fetches the whole list on every call and returns the first entry with a matching id. It
        // returns null if nothing matches or the list call failed.
        List<MotorInfo> motorInfoList = getMotorList();

        for (int i = 0; i < motorInfoList.size(); ++i) {
            if (motorInfoList.get(i).getId() == id) {
                return motorInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * 设置舵机转到指定角度
     * @param id 舵机id，范围1~14
     * @param angle 舵机转到的角度，范围0~360
     * @param runTime 指令执行持续时间，范围50~5000，单位：毫秒
     * @param listener 结果回调
     */
    public void moveToAngle(
            @IntRange(from = 1, to = 14) int id,
            int angle, @IntRange(from = 50, to = 5000) int runTime,
            RunMode runMode,
            @Nullable final MoveToAngleListener listener) {

        // Building the MotionParam checks the input before anything is sent: an id outside 1 to 14
        // or a runTime outside 50 to 5000 throws IllegalArgumentException here, and an unsupported
        // angle is replaced by its limited value.
        List<MotionParam> motionParams = new ArrayList<>();
        motionParams.add(new MotionParam(id, angle, runMode, runTime));

        moveToAngle(motionParams, listener);
    }

    /**
     * 同时设置多个舵机转到指定角度
     * @param motionParams 舵机设置信息的列表。
     * @param listener 结果回调
     */
    public void moveToAngle(@NonNull final List<MotionParam> motionParams,
                            @Nullable final MoveToAngleListener listener) {
        // The session items use the same "motor-<id>" names as lockMotor and unlockMotor, so all
        // three claim the same motors.
        final Competition session = createCompetitionSession(motionParams);
        session.setActivateOption(new ActivateOption.Builder().setPriority(2).build());

        session.activate(new ActivateCallback() {
            @Override
            public void onActivateSuccess(String sessionId) {
                // onStart fires once activation succeeds, before the request is built or sent.
                if (listener != null) {
                    listener.onStart();
                }

                List<Motion.MotorArg> motorArgs = new ArrayList<>();
                // Each param must have a run mode, because its intValue is read here; params made
                // with the one- or two-argument constructors have none.
                for (MotionParam param : motionParams) {
                    motorArgs.add(Motion.MotorArg.newBuilder()
                            .setId(param.getId())
                            .setRunTime(param.getRunTime())
                            .setAngle(param.getAngle())
                            .setRunMode(param.getRunMode().intValue)
                            .build());
                }
                // The session id goes inside the request, and the call is also made through the
                // session's proxy.
                session.createServiceProxy("motor").callAsync("/moveToAbsoluteAngle", ProtoParam.create(
                        Motion.MoveMotorAngleList
                                .newBuilder()
                                .setSessionId(session.getSessionId())
                                .addAllAngles(motorArgs).build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        // Deactivating on both success and failure releases the claimed motors;
                        // onFinished follows the service reply.
                        session.deactivate();
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailure(ActivateException e) {
                // A refused activation becomes the fixed code 403 with the message "motor service
                // forbidden", and onStart is not called on this path.
                if (listener != null) {
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });
    }

    /**
     * 获取单个舵机的当前角度
     *
     * @param id 舵机ID
     * @return 读取到的角度。读取失败返回-1.
     */
    public int readAngle(@IntRange(from = 1, to = 14) int id) {
        // An explicit array is passed so that the varargs overload is chosen, since readAngle(id)
        // would resolve to this method again. Example: readAngle(3) returns the angle of the
        // single result, or -1 when the call failed or the reply did not hold exactly one entry.
        List<MotorAngle> readResults = readAngle(new int[]{id});
        if (readResults.size() == 1) {
            return readResults.get(0).getAngle();
        }
        return -1;
    }

    /**
     * 获取多个舵机的当前角度
     *
     * @param ids 舵机ID列表
     */
    public List<MotorAngle> readAngle(int ... ids) {
        try {
            // The ids are boxed one by one for addAllIds; an empty argument list sends a request
            // with no ids.
            List<Integer> idList = new ArrayList<>();
            for (int id : ids) {
                idList.add(id);
            }

            // Blocking "/readAbsoluteAngle" call with acdump set to false. The results keep the
            // reply's order and are not matched back to the requested ids.
            Motion.MotorAngleList motorAngleList = ProtoParam.from(
                    motor.call("/readAbsoluteAngle",
                            ProtoParam.create(Motion.ReadMotorAngleReq.newBuilder()
                                    .setAcdump(false)
                                    .addAllIds(idList)
                                    .build()))
                            .getParam(), Motion.MotorAngleList.class).getProtoMessage();

            List<Motion.MotorAngle> motorAngleResults = motorAngleList.getAngleList();
            List<MotorAngle> angleResults = new ArrayList<>();

            for (Motion.MotorAngle protoMotorAngle : motorAngleResults) {
                angleResults.add(new MotorAngle(protoMotorAngle.getId(), protoMotorAngle.getAngle()));
            }

            return angleResults;

        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 锁定指定ID的舵机
     *
     * @param id 舵机ID
     * @param listener 结果回调
     */
    public void lockMotor(int id, @Nullable ResponseListener<Boolean> listener) {
        // Wraps the id in an immutable one-element list and uses the list form.
        List<Integer> ids = Collections.singletonList(id);
        lockMotor(ids, listener);
    }

    /**
     * 锁定指定ID的舵机
     *
     * @param ids 舵机ID列表
     * @param listener 结果回调
     */
    public void lockMotor(@NonNull final List<Integer> ids,
                          @Nullable final ResponseListener<Boolean> listener) {
        // Claims the same "motor-<id>" items as moveToAngle, built from bare ids.
        final Competition session = createCompetitionSession2(ids);
        session.setActivateOption(new ActivateOption.Builder().setPriority(2).build());

        session.activate(new ActivateCallback() {
            @Override
            public void onActivateSuccess(String sessionId) {
                session.createServiceProxy("motor").callAsync("/lockMotor", ProtoParam.create(Motion.MotorIds
                        .newBuilder().addAllIds(ids).setSessionId(session.getSessionId()).build()),new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            // The Boolean passed on is whether the reply's param is empty, not a
                            // value decoded from it.
                            listener.onResponseSuccess(response.getParam().isEmpty());
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        session.deactivate();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailure(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });
    }

    /**
     * 释放指定ID的舵机
     *
     * @param id 舵机ID
     * @param listener 结果回调
     */
    public void unlockMotor(int id, @Nullable ResponseListener<Boolean> listener) {
        List<Integer> ids = Collections.singletonList(id);
        unlockMotor(ids, listener);
    }

    /**
     * 释放指定ID的舵机
     *
     * @param ids 舵机ID列表
     * @param listener 结果回调
     */
    public void unlockMotor(@NonNull final List<Integer> ids,
                            @Nullable final ResponseListener<Boolean> listener) {
        // Same session flow as lockMotor, but the ids are sent to "/unlockMotor".
        final Competition session = createCompetitionSession2(ids);
        session.setActivateOption(new ActivateOption.Builder().setPriority(2).build());

        session.activate(new ActivateCallback() {

            @Override
            public void onActivateSuccess(String sessionId) {
                session.createServiceProxy("motor").callAsync("/unlockMotor", ProtoParam.create(Motion.MotorIds
                        .newBuilder().addAllIds(ids).setSessionId(session.getSessionId()).build()),new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            // Same Boolean rule as lockMotor: true when the reply's param is
                            // empty.
                            listener.onResponseSuccess(response.getParam().isEmpty());
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        session.deactivate();

                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailure(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });

    }

    /**
     * 查询指定舵机的状态
     *
     * @param id 舵机ID
     * @return MotorState 舵机状态
     */
    public MotorState getMotorState(int id) {
        // An explicit array selects the varargs overload, as in readAngle. Anything other than
        // exactly one state, including a failed call, gives MotorState.UNKNOWN.
        List<MotorState> states = getMotorState(new int[]{id});
        if (states.size() == 1) {
            return states.get(0);
        }

        return MotorState.UNKNOWN;
    }

    /**
     * 查询指定舵机的状态
     *
     * @param ids 舵机ID列表
     * @return List<MotorState> 舵机状态
     */
    public List<MotorState> getMotorState(int ... ids) {
        try {
            List<Integer> idList = new ArrayList<>();
            for (int id : ids) {
                idList.add(id);
            }

            // Blocking "/checkServoStatus" call. Unlike the commands, no session is claimed and
            // the MotorIds sent here carry no session id.
            List<Motion.ServoStatus> servoStatusList = ProtoParam.from(
                    motor.call("/checkServoStatus",
                            ProtoParam.create(Motion.MotorIds.newBuilder().addAllIds(idList).build())).getParam(),
                    Motion.ServoStatusList.class).getProtoMessage().getServoStatusList();

            List<MotorState> motorStates = new ArrayList<>();
            for (Motion.ServoStatus servoStatus : servoStatusList) {
                // Each raw status is converted with MotorState.forNumber, in reply order.
                motorStates.add(MotorState.forNumber(servoStatus.getStatus()));
            }

            return motorStates;
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 订阅舵机异常事件，收到的事件在MotorErrorReceiver中回调
     */
    public void subscribeMotorErrorEvent(MotorErrorReceiver motorErrorReceiver) {
        // Registers the receiver for the "/motorError" topic on the global context.
        Master.getInstance().getGlobalContext().subscribe(motorErrorReceiver, "/motorError");
    }

    /**
     * 取消订阅舵机异常事件
     */
    public void unsubscribeMotorErrorEvent(MotorErrorReceiver motorErrorReceiver) {
        // Removes the receiver by reference, so pass the same instance that was subscribed.
        Master.getInstance().getGlobalContext().unsubscribe(motorErrorReceiver);
    }

    /**
     * One "motor-<id>" item per MotionParam, duplicates included; the list is fixed here, and the
     * provider hands out that same list each time.
     */
    private Competition createCompetitionSession(List<MotionParam> motionParams) {
        final List<CompetingItem> competingItems = new ArrayList<>();
        for (MotionParam motionParam : motionParams) {
            competingItems.add(new CompetingItem("motor",
                    "motor-" + motionParam.getId()));
        }

        return Master.getInstance().getGlobalContext().getCompetition().openSession(
                new CompetingItemProvider() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        return competingItems;
                    }
                });
    }

    /**
     * Same as createCompetitionSession, but built from bare ids for lock and unlock.
     */
    private Competition createCompetitionSession2(List<Integer> ids) {
        final List<CompetingItem> competingItems = new ArrayList<>();
        for (int motionParamId : ids) {
            competingItems.add(new CompetingItem("motor",
                    "motor-" + motionParamId));
        }

        return Master.getInstance().getGlobalContext().getCompetition().openSession(
                new CompetingItemProvider() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        return competingItems;
                    }
                });
    }

    /**
     * Maps ids 1 to 14 to Chinese body-part names for MotorInfo.name. Any other id gets the
     * invalid-id text, so getMotorList still builds an entry for an unknown id.
     */
    private String idToName(int id) {
        switch (id) {
            case 1:
                return "右肩膀";
            case 2:
                return "右手臂";
            case 3:
                return "左肩膀";
            case 4:
                return "左手臂";
            case 5:
                return "右大腿";
            case 6:
                return "右脚踝";
            case 7:
                return "右脚掌";
            case 8:
                return "左大腿";
            case 9:
                return "左脚踝";
            case 10:
                return "左脚掌";
            case 11:
                return "脑袋";
            case 12:
                return "下巴";
            case 13:
                return "脖子";
            case 14:
                return "腰";
            default:
                return "无效的舵机ID";
        }
    }
}
