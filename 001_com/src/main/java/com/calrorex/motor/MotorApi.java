/*
 * Wraps the remote "motor" system service in a process-wide singleton that lists motors, moves
 * them, reads and sets angles, locks and unlocks them, switches their power and subscribes to
 * motor events. Most operations come in two forms. The synchronous form blocks, logs errors and
 * returns null, an empty list or a sentinel value. The listener form decodes the protobuf reply
 * inside a ResponseCallback and forwards either the result or an error code. Moves, locks and
 * unlocks first win a competition session over "motor-<id>" resources, then call through a
 * session-bound proxy and deactivate the session when the call ends.
 */
package com.calrorex.motor;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.Competing;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.param.ProtoParam.InvalidProtoParamException;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.motion.protos.Motion.BodyPart;
import com.calrorex.motion.protos.Motion.BodyPartList;
import com.calrorex.motion.protos.Motion.Motor;
import com.calrorex.motion.protos.Motion.MotorAngle;
import com.calrorex.motion.protos.Motion.MotorAngleList;
import com.calrorex.motion.protos.Motion.MotorArg;
import com.calrorex.motion.protos.Motion.MotorIds;
import com.calrorex.motion.protos.Motion.MotorList;
import com.calrorex.motion.protos.Motion.MoveMotorAngleList;
import com.calrorex.motion.protos.Motion.ReadMotorAngleReq;
import com.calrorex.motion.protos.Motion.ServoStatus;
import com.calrorex.motion.protos.Motion.ServoStatusList;
import com.calrorex.motor.receiver.MotorErrorReceiver;
import com.calrorex.motor.receiver.MotorStatusReceiver;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Final with a private constructor, so the only instance is the one Holder builds; callers reach
 * it through get().
 */
public final class MotorApi {

    private static final String TAG = "Motion";

    /**
     * Proxy to the "motor" system service, shared by every call that needs no competition session;
     * moves, locks and unlocks create their own session-bound proxy instead.
     */
    private final ServiceProxy motor;

    /**
     * Ids of all motors, filled lazily by loadMotorIds and kept for the life of the singleton; it
     * stays null until a load succeeds, so a failed load is retried on the next call.
     */
    private List<Integer> motorIds;

    /**
     * Runs once, on the first get(). Binds the proxy and turns off the warning for synchronous
     * calls on the main thread, since many methods here block on motor.call.
     */
    private MotorApi() {
        Master master = Master.get();
        motor = master.getGlobalContext().createSystemServiceProxy("motor");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true).build();

        motor.setConfiguration(configuration);
    }

    /**
     * Holder idiom: the JVM builds the instance when this class is first initialised, on the first
     * read of _api, and class initialisation runs only once even with concurrent callers.
     */
    private static final class Holder {
        private static MotorApi _api = new MotorApi();
    }

    public static MotorApi get() {
        return Holder._api;
    }

    // ============= motor manage ==============

    public void getMotorList(@NonNull final ResponseListener<List<Motor>> listener) {
        // A reply that can't be parsed as MotorList is reported as code 500 with the parse
        // message, while a transport failure keeps its own code and message.
        motor.call("/getMotorList", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {

                try {
                    ProtoParam<MotorList> protoParam = ProtoParam.from(response.getParam(), MotorList.class);
                    MotorList raw = protoParam.getProtoMessage();
                    listener.onResponseSuccess(raw.getMotorList());
                } catch (InvalidProtoParamException e) {
                    e.printStackTrace();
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
     * Blocks on the service call. Any call or parse failure is logged and turns into null, which
     * getMotor, loadMotorIds and reset treat as the list being unavailable.
     */
    @Nullable
    public List<Motor> getMotorList() {
        try {
            Response response = motor.call("/getMotorList");
            ProtoParam<MotorList> protoParam = ProtoParam.from(response.getParam(), MotorList.class);
            MotorList raw = protoParam.getProtoMessage();
            return raw.getMotorList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "getMotorList() ERROR: " + e.getMessage());
        }
        return null;
    }

    /**
     * Fetches the full list on every call and scans it for the first motor whose id matches; null
     * when nothing matches or the list could not be read.
     */
    @Nullable
    public Motor getMotor(int id) {
        List<Motor> list = getMotorList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Count of cached motor ids, or -1 when the ids were never loaded and loading fails now; after
     * the first success the count no longer changes.
     */
    public int getMotorSum() {
        if (loadMotorIds()) {
            return motorIds.size();
        }
        return -1;
    }

    // ============= move motors and read motor angle ==============

    public void moveToAbsoluteAngle(@IntRange(from = 1, to = 14) int motorId,
                                    int angle,
                                    @IntRange(from = 0, to = 5000) int duration,
                                    @Nullable ResponseListener<Void> listener) {
        // Single-motor move with LINEAR run mode, interrupted off and, through the list overload,
        // NORMAL priority and force off; duration goes into the run time field.
        moveToAbsoluteAngle(
                Collections.singletonList(MotorArg.newBuilder().setId(motorId)
                        .setAngle(angle)
                        .setRunTime(duration)
                        .setRunMode(RunMode.LINEAR.intValue)
                        .setInterrupted(false)
                        .build()),
                listener);
    }

    /**
     * Same single-motor LINEAR move, with a caller-chosen priority for the competition session.
     */
    public void moveToAbsoluteAngle(@IntRange(from = 1, to = 14) int motorId,
                                    int angle,
                                    @IntRange(from = 0, to = 5000) int duration,
                                    Priority priority,
                                    @Nullable ResponseListener<Void> listener) {
        moveToAbsoluteAngle(
                Collections.singletonList(MotorArg.newBuilder().setId(motorId)
                        .setAngle(angle)
                        .setRunTime(duration)
                        .setRunMode(RunMode.LINEAR.intValue)
                        .setInterrupted(false)
                        .build()),
                priority,
                listener);
    }

    /**
     * Single-motor move where the caller also picks the run mode; runMode.intValue is what goes
     * into the MotorArg.
     */
    public void moveToAbsoluteAngle(@IntRange(from = 1, to = 14) int motorId,
                                    int angle,
                                    @IntRange(from = 0, to = 5000) int duration,
                                    RunMode runMode,
                                    Priority priority,
                                    @Nullable ResponseListener<Void> listener) {
        moveToAbsoluteAngle(
                Collections.singletonList(MotorArg.newBuilder().setId(motorId)
                        .setAngle(angle)
                        .setRunTime(duration)
                        .setRunMode(runMode.intValue)
                        .setInterrupted(false)
                        .build()),
                priority,
                listener);
    }

    /**
     * List form that defaults to NORMAL priority.
     */
    public void moveToAbsoluteAngle(@NonNull List<MotorArg> motorArgs,
                                    @Nullable ResponseListener<Void> listener) {
        moveToAbsoluteAngle(motorArgs, Priority.NORMAL, listener);
    }

    /**
     * Defaults force to false.
     */
    public void moveToAbsoluteAngle(@NonNull List<MotorArg> motorArgs,
                                    Priority priority,
                                    @Nullable ResponseListener<Void> listener) {
        moveToAbsoluteAngle(motorArgs, priority, false, listener);
    }

    /**
     * The same args both name the competed resources and form the request body, so every motor
     * moved is one the session asked for. Order: build the session, set its priority, activate,
     * and only on successful activation call /moveToAbsoluteAngle.
     */
    public void moveToAbsoluteAngle(@NonNull final List<MotorArg> motorArgs,
                                    Priority priority,
                                    final boolean force,
                                    @Nullable final ResponseListener<Void> listener) {
        // One CompetingItem per MotorArg; for example args for motors 3 and 7 compete for
        // "motor-3" and "motor-7".
        final CompetitionSession session = createCompetitionSession(motorArgs);

        // Priority.ordinal() is the value sent, so the declaration order of the Priority constants
        // decides how priorities compare.
        session.setActivateOption(new ActivateOption.Builder()
                .setPriority(priority.ordinal())
                .build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                // The proxy comes from the session rather than the shared field, and the session
                // id also travels in the request body.
                ServiceProxy motor = session.createSystemServiceProxy("motor");
                motor.call("/moveToAbsoluteAngle", ProtoParam.create(
                        MoveMotorAngleList.newBuilder()
                                .setSessionId(session.getSessionId())
                                .addAllAngles(motorArgs)
                                .setForce(force)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        // Deactivated before the listener runs, so the motors are released even if
                        // the listener throws; the failure branch does the same.
                        session.deactivate();
                        if (listener != null) {
                            // Success carries no data; null fills the Void slot.
                            listener.onResponseSuccess(null);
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
            public void onFailure(ActivateException e) {
                // Losing activation is reported as code 403, and no deactivate call is made on
                // this path.
                if (listener != null) {
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });
    }

    /**
     * Wraps the list form with a one-element list and unwraps the first angle of the reply; adcump
     * is passed through as the request's acdump flag.
     */
    public void readAbsoluteAngle(int motorId, boolean adcump,
                                  @NonNull final ResponseListener<Integer> listener) {
        readAbsoluteAngle(Collections.singletonList(motorId), adcump,
                new ResponseListener<List<MotorAngle>>() {
                    @Override
                    public void onResponseSuccess(List<MotorAngle> motorAngles) {
                        listener.onResponseSuccess(motorAngles.get(0).getAngle());
                    }

                    @Override
                    public void onFailure(int i, @NonNull String s) {
                        listener.onFailure(i, s);
                    }
                });
    }

    /**
     * Blocking single read: the first angle of the reply, or -1 when the call or parsing failed.
     */
    public int readAbsoluteAngle(int motorId, boolean adcump) {
        List<MotorAngle> motorAngles = readAbsoluteAngle(Collections.singletonList(motorId), adcump);
        if (motorAngles != null)
            return motorAngles.get(0).getAngle();
        return -1;
    }

    /**
     * Reads with the acdump flag off.
     */
    public int readAbsoluteAngle(int motorId) {
        return readAbsoluteAngle(motorId, false);
    }

    /**
     * Sends all ids and the flag in one ReadMotorAngleReq. The angle list is handed over as
     * decoded, in the order the service returns it, and parse errors become code 500.
     */
    public void readAbsoluteAngle(@NonNull List<Integer> motorIds,
                                  boolean adcump,
                                  @NonNull final ResponseListener<List<MotorAngle>> listener) {
        motor.call("/readAbsoluteAngle",
                ProtoParam.create(ReadMotorAngleReq.newBuilder()
                        .setAcdump(adcump)
                        .addAllIds(motorIds)
                        .build()),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        try {
                            ProtoParam<MotorAngleList> protoParam = ProtoParam.from(response.getParam(), MotorAngleList.class);
                            listener.onResponseSuccess(protoParam.getProtoMessage().getAngleList());
                        } catch (InvalidProtoParamException e) {
                            e.printStackTrace();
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
     * Blocking list read; null after logging on a call or parse failure.
     */
    @Nullable
    public List<MotorAngle> readAbsoluteAngle(@NonNull List<Integer> motorIds, boolean adcump) {
        try {
            Response response = motor.call("/readAbsoluteAngle",
                    ProtoParam.create(ReadMotorAngleReq.newBuilder()
                            .setAcdump(adcump)
                            .addAllIds(motorIds)
                            .build()));
            ProtoParam<MotorAngleList> protoParam = ProtoParam.from(response.getParam(), MotorAngleList.class);
            return protoParam.getProtoMessage().getAngleList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "readAbsoluteAngle() ERROR: " + e.getMessage());
        }

        return null;
    }

    @Nullable
    public List<MotorAngle> readAbsoluteAngle(@NonNull List<Integer> motorIds) {
        return readAbsoluteAngle(motorIds, false);
    }

    /**
     * Boxes the varargs into a list in argument order; for example (true, 2, 5) asks for ids [2,
     * 5] with acdump on.
     */
    @Nullable
    public List<MotorAngle> readAbsoluteAngle(boolean adcump, int... motorIds) {
        List<Integer> ids = new ArrayList<>();
        for (int motorId : motorIds) {
            ids.add(motorId);
        }
        return readAbsoluteAngle(ids, adcump);
    }

    /**
     * Varargs read with acdump off.
     */
    @Nullable
    public List<MotorAngle> readAbsoluteAngle(int... motorIds) {
        return readAbsoluteAngle(false, motorIds);
    }

    /**
     * Offset read for one motor: errors are forwarded unchanged and success gives the first angle
     * of the reply.
     */
    public void readOffsetAngle(int motorId, @NonNull final ResponseListener<Integer> listener) {
        readOffsetAngle(Collections.singletonList(motorId),
                new ResponseListener<List<MotorAngle>>() {
                    @Override
                    public void onResponseSuccess(List<MotorAngle> motorAngles) {
                        listener.onResponseSuccess(motorAngles.get(0).getAngle());
                    }

                    @Override
                    public void onFailure(int i, @NonNull String s) {
                        listener.onFailure(i, s);
                    }
                });
    }

    /**
     * Failure is marked with Integer.MAX_VALUE here, not -1 as in readAbsoluteAngle, so callers
     * must compare against that value.
     */
    public int readOffsetAngle(int motorId) {
        List<MotorAngle> motorAngles = readOffsetAngle(Collections.singletonList(motorId));
        if (motorAngles != null)
            return motorAngles.get(0).getAngle();
        else
            return Integer.MAX_VALUE;
    }

    /**
     * Boxes the varargs ids in order and delegates to the blocking list form.
     */
    @Nullable
    public List<MotorAngle> readOffsetAngle(int... motorIds) {
        List<Integer> ids = new ArrayList<>();
        for (int motorId : motorIds) {
            ids.add(motorId);
        }
        return readOffsetAngle(ids);
    }

    /**
     * Reuses ReadMotorAngleReq but never sets acdump, so the request carries the protobuf default
     * for that field.
     */
    @Nullable
    public List<MotorAngle> readOffsetAngle(@NonNull List<Integer> motorIds) {
        try {
            Response response = motor.call("/readOffsetAngle",
                    ProtoParam.create(ReadMotorAngleReq.newBuilder()
                            .addAllIds(motorIds)
                            .build()));
            ProtoParam<MotorAngleList> protoParam = ProtoParam.from(response.getParam(), MotorAngleList.class);
            return protoParam.getProtoMessage().getAngleList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "readOffsetAngle() ERROR: " + e.getMessage());
        }
        return null;
    }

    /**
     * Async form of the blocking offset read; it sends the same request and reports parse errors
     * as 500.
     */
    public void readOffsetAngle(@NonNull List<Integer> motorIds,
                                @NonNull final ResponseListener<List<MotorAngle>> listener) {
        motor.call("/readOffsetAngle",
                ProtoParam.create(ReadMotorAngleReq.newBuilder()
                        .addAllIds(motorIds)
                        .build()),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        try {
                            ProtoParam<MotorAngleList> protoParam = ProtoParam.from(response.getParam(), MotorAngleList.class);
                            listener.onResponseSuccess(protoParam.getProtoMessage().getAngleList());
                        } catch (InvalidProtoParamException e) {
                            e.printStackTrace();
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
     * True only when the reply holds exactly one status and that status is 0; a failed call yields
     * the empty list and so false.
     */
    public boolean setOffsetAngle(int motorId, int offsetAngle) {
        List<ServoStatus> servoStatuses = setOffsetAngle(Collections.singletonList(MotorAngle.newBuilder()
                .setId(motorId)
                .setAngle(offsetAngle)
                .build()));
        return servoStatuses.size() == 1 && servoStatuses.get(0).getStatus() == 0;
    }

    /**
     * Needs one status per input and every status equal to 0. For two angles, statuses [0, 0] give
     * true and [0, 3] give false. A single returned status also gives false because the sizes
     * differ.
     */
    public boolean setOffsetAngle(MotorAngle... motorAngles) {
        List<ServoStatus> servoStatuses = setOffsetAngle(Arrays.asList(motorAngles));
        boolean success = servoStatuses.size() == motorAngles.length;
        for (ServoStatus servoStatus : servoStatuses) {
            success &= servoStatus.getStatus() == 0;
        }
        return success;
    }

    /**
     * Blocking batch write of offsets. Failure is logged and mapped to an empty list rather than
     * null, which lets the boolean wrappers above read size() without a null check.
     */
    public List<ServoStatus> setOffsetAngle(@NonNull List<MotorAngle> motorAngles) {
        try {
            Response response = motor.call("/setOffsetAngle",
                    ProtoParam.create(MotorAngleList.newBuilder()
                            .addAllAngle(motorAngles)
                            .build()));
            ProtoParam<ServoStatusList> protoParam = ProtoParam.from(response.getParam(), ServoStatusList.class);
            ServoStatusList ret = protoParam.getProtoMessage();
            return ret.getServoStatusList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "setOffsetAngle() ERROR: " + e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * Async single-motor offset write; the listener receives the raw status list.
     */
    public void setOffsetAngle(final int motorId,
                               int adjustAngle,
                               @Nullable final ResponseListener<List<ServoStatus>> listener) {
        setOffsetAngle(Collections.singletonList(MotorAngle.newBuilder()
                        .setAngle(adjustAngle)
                        .setId(motorId)
                        .build()),
                listener);
    }

    /**
     * With a null listener the call goes out with no callback, so its result and errors are not
     * observed.
     */
    public void setOffsetAngle(@NonNull List<MotorAngle> motorAngles,
                               @Nullable final ResponseListener<List<ServoStatus>> listener) {
        motor.call("/setOffsetAngle",
                ProtoParam.create(MotorAngleList.newBuilder()
                        .addAllAngle(motorAngles)
                        .build()),
                listener == null ? null : new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        try {
                            ProtoParam<ServoStatusList> protoParam = ProtoParam.from(response.getParam(), ServoStatusList.class);
                            ServoStatusList ret = protoParam.getProtoMessage();
                            List<ServoStatus> list = ret.getServoStatusList();
                            listener.onResponseSuccess(list);
                        } catch (InvalidProtoParamException e) {
                            e.printStackTrace();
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
     * servoSener.ordinal() is stored in the MotorAngle, so the enum's constant order is part of
     * the request. Returns true only for exactly one status equal to 0, and a null result from a
     * failed call gives false.
     */
    public boolean setBasicAngle(int motorId, int BasicAngle, ServoSener servoSener) {
        List<ServoStatus> ret = setBasicAngle(Collections.singletonList(MotorAngle.newBuilder()
                .setId(motorId)
                .setAngle(BasicAngle)
                .setServoSener(servoSener.ordinal())
                .build()));
        return ret != null && (ret.size() == 1 && ret.get(0).getStatus() == 0);
    }

    /**
     * Varargs form; returns the raw statuses, or null on failure.
     */
    @Nullable
    public List<ServoStatus> setBasicAngle(MotorAngle... motorAngles) {
        return setBasicAngle(Arrays.asList(motorAngles));
    }

    /**
     * Blocking batch write. Unlike setOffsetAngle, this returns null rather than an empty list on
     * failure.
     */
    @Nullable
    public List<ServoStatus> setBasicAngle(@NonNull List<MotorAngle> motorAngles) {
        try {
            Response response = motor.call("/setBasicAngle",
                    ProtoParam.create(MotorAngleList.newBuilder()
                            .addAllAngle(motorAngles)
                            .build()));
            ProtoParam<ServoStatusList> protoParam = ProtoParam.from(response.getParam(), ServoStatusList.class);
            ServoStatusList ret = protoParam.getProtoMessage();
            return ret.getServoStatusList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "setBasicAngle() ERROR: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reduces the reply to a boolean with the same rule: exactly one status, equal to 0. The null
     * check matters because the list form passes null when the reply can't be parsed.
     */
    public void setBasicAngle(int motorId,
                              int basicAngle,
                              ServoSener servoSener,
                              @Nullable final ResponseListener<Boolean> listener) {
        setBasicAngle(Collections.singletonList(MotorAngle.newBuilder()
                        .setAngle(basicAngle)
                        .setId(motorId)
                        .setServoSener(servoSener.ordinal())
                        .build()),
                listener == null ? null : new ResponseListener<List<ServoStatus>>() {
                    @Override
                    public void onResponseSuccess(List<ServoStatus> servoStatuses) {
                        listener.onResponseSuccess(servoStatuses != null &&
                                servoStatuses.size() == 1 && servoStatuses.get(0).getStatus() == 0);
                    }

                    @Override
                    public void onFailure(int i, @NonNull String s) {
                        listener.onFailure(i, s);
                    }
                });
    }

    /**
     * A reply that can't be decoded is not reported through onFailure: ret stays null and
     * onResponseSuccess receives null.
     */
    public void setBasicAngle(@NonNull final List<MotorAngle> motorAngles,
                              @Nullable final ResponseListener<List<ServoStatus>> listener) {
        motor.call("/setBasicAngle",
                ProtoParam.create(MotorAngleList.newBuilder()
                        .addAllAngle(motorAngles)
                        .build()),
                listener == null ? null : new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        List<ServoStatus> ret = null;
                        try {
                            ProtoParam<ServoStatusList> protoParam = ProtoParam.from(response.getParam(), ServoStatusList.class);
                            ret = protoParam.getProtoMessage().getServoStatusList();
                        } catch (InvalidProtoParamException e) {
                        }
                        listener.onResponseSuccess(ret);
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        listener.onFailure(e.getCode(), e.getMessage());
                    }
                });
    }

    // ============= motor status control ==============

    public void lockAllMotor(@Nullable final ResponseListener<Boolean> listener) {
        // Uses the cached ids so every known motor is locked in one session; the listener gets 404
        // if the ids can't be loaded.
        if (loadMotorIds()) {
            lockMotor(motorIds, Priority.NORMAL, listener);
        } else if (listener != null) {
            listener.onFailure(404, "service not found.");
        }
    }

    /**
     * Single motor at NORMAL priority.
     */
    public void lockMotor(int motorId, @Nullable final ResponseListener<Boolean> listener) {
        lockMotor(Collections.singletonList(motorId), Priority.NORMAL, listener);
    }

    /**
     * Same competition flow as moveToAbsoluteAngle, but the session is built from bare ids. The
     * reply is reduced to one boolean that is true when every returned status is 0.
     */
    public void lockMotor(@NonNull final List<Integer> motorIds,
                          Priority priority,
                          @Nullable final ResponseListener<Boolean> listener) {

        // Each id becomes resource "motor-<id>", the same names that moves use, so a lock and a
        // move of one motor compete for one resource.
        final CompetitionSession session = createCompetitionSession2(motorIds);

        session.setActivateOption(new ActivateOption.Builder()
                .setPriority(priority.ordinal())
                .build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                ServiceProxy motor = session.createSystemServiceProxy("motor");
                motor.call("/lockMotor", ProtoParam.create(MotorIds.newBuilder()
                        .addAllIds(motorIds)
                        .setSessionId(session.getSessionId())
                        .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        // The session is released first, so the motors are free again before the
                        // reply is decoded or reported.
                        session.deactivate();
                        if (listener != null) {
                            try {
                                ProtoParam<ServoStatusList> protoParam =
                                        ProtoParam.from(response.getParam(), ServoStatusList.class);
                                ServoStatusList ret = protoParam.getProtoMessage();
                                List<ServoStatus> lst = ret.getServoStatusList();
                                boolean success = true;
                                // Stops at the first nonzero status with success false; for
                                // example [0, 0, 2] gives false, and an empty list keeps the
                                // initial true.
                                for (ServoStatus ss : lst) {
                                    if ((success = ss.getStatus() == 0) == false) {
                                        break;
                                    }
                                }
                                listener.onResponseSuccess(success);
                            } catch (InvalidProtoParamException e) {
                                e.printStackTrace();
                                listener.onFailure(500, e.getMessage());
                            }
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
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    // Losing activation maps to 403.
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });
    }

    /**
     * Mirror of lockAllMotor; the listener gets 404 when the ids can't be loaded.
     */
    public void unlockAllMotor(@Nullable final ResponseListener<Boolean> listener) {
        if (loadMotorIds()) {
            unlockMotor(motorIds, Priority.NORMAL, listener);
        } else if (listener != null) {
            listener.onFailure(404, "service not found");
        }
    }

    /**
     * Single motor at NORMAL priority.
     */
    public void unlockMotor(int motorId, @Nullable final ResponseListener<Boolean> listener) {
        unlockMotor(Collections.singletonList(motorId), Priority.NORMAL, listener);
    }

    /**
     * Same flow and result rule as lockMotor, but the call goes to /unlockMotor.
     */
    public void unlockMotor(@NonNull final List<Integer> motorIds,
                            Priority priority,
                            @Nullable final ResponseListener<Boolean> listener) {

        final CompetitionSession session = createCompetitionSession2(motorIds);

        session.setActivateOption(new ActivateOption.Builder()
                .setPriority(priority.ordinal())
                .build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                ServiceProxy motor = session.createSystemServiceProxy("motor");
                motor.call("/unlockMotor", ProtoParam.create(MotorIds.newBuilder()
                        .addAllIds(motorIds)
                        .setSessionId(session.getSessionId())
                        .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        session.deactivate();
                        if (listener != null) {
                            try {
                                ProtoParam<ServoStatusList> protoParam =
                                        ProtoParam.from(response.getParam(), ServoStatusList.class);
                                ServoStatusList ret = protoParam.getProtoMessage();
                                List<ServoStatus> lst = ret.getServoStatusList();
                                boolean success = true;
                                // Same early exit as lockMotor: the assignment records each status
                                // and the negation tests it.
                                for (ServoStatus ss : lst) {
                                    if (!(success = ss.getStatus() == 0)) {
                                        break;
                                    }
                                }
                                listener.onResponseSuccess(success);
                            } catch (InvalidProtoParamException e) {
                                e.printStackTrace();
                                listener.onFailure(500, e.getMessage());
                            }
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
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "motor service forbidden");
                }
            }
        });
    }

    /**
     * True when the call worked and the first status is 0.
     */
    public boolean checkServoStatus(int motorId) {
        List<ServoStatus> statuses = checkServoStatus(Collections.singletonList(motorId));
        return statuses != null && (statuses.get(0).getStatus() == 0);
    }

    /**
     * Blocking status query through the shared proxy, without a competition session; returns null
     * after logging on failure.
     */
    @Nullable
    public List<ServoStatus> checkServoStatus(@NonNull List<Integer> motorIds) {
        try {
            Response response = motor.call("/checkServoStatus",
                    ProtoParam.create(MotorIds.newBuilder()
                            .addAllIds(motorIds)
                            .build()));
            ProtoParam<ServoStatusList> protoParam = ProtoParam.from(response.getParam(), ServoStatusList.class);
            ServoStatusList ret = protoParam.getProtoMessage();
            return ret.getServoStatusList();
        } catch (CallException | InvalidProtoParamException e) {
            Log.e(TAG, "checkServoStatus() ERROR: " + e.getMessage());
        }
        return null;
    }

    /**
     * Boxes the varargs ids in order and delegates to the list form.
     */
    @Nullable
    public List<ServoStatus> checkServoStatus(int... motorIds) {
        List<Integer> ids = new ArrayList<>();
        for (int motorId : motorIds) {
            ids.add(motorId);
        }
        return checkServoStatus(ids);
    }

    /**
     * Success is judged by an empty reply parameter, without decoding any statuses; a call failure
     * is logged and gives false.
     */
    public boolean clearProtectFlag(@NonNull List<Integer> motorIds) {
        try {
            Response response = motor.call("/clearProtectFlag",
                    ProtoParam.create(MotorIds.newBuilder()
                            .addAllIds(motorIds)
                            .build()));
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "clearProtectFlag() ERROR:" + e.getMessage());
        }
        return false;
    }

    /**
     * Varargs form of the list version; ids keep their argument order.
     */
    public boolean clearProtectFlag(int... motorIds) {
        List<Integer> ids = new ArrayList<>();
        for (int motorId : motorIds) {
            ids.add(motorId);
        }
        return clearProtectFlag(ids);
    }

    // ============= Special interface ==============

    public void reset(Priority priority, @Nullable final ResponseListener<Boolean> listener) {
        // Moves every listed motor to its own reset angle in one competed move at the given
        // priority.
        final List<Motor> motors = getMotorList();
        if (motors != null) {
            // Each MotorArg has 1000 as its run time and leaves run mode unset, unlike the
            // single-motor overloads, which set LINEAR.
            final List<MotorArg> motorArgs = new ArrayList<MotorArg>() {{
                for (int i = 0; i < motors.size(); i++) {
                    add(MotorArg.newBuilder().setInterrupted(false)
                            .setId(motors.get(i).getId())
                            .setAngle(motors.get(i).getResetAngle())
                            .setRunTime(1000)
                            .build());
                }
            }};
            // The Void success is turned into true for the Boolean listener; errors pass through
            // unchanged.
            moveToAbsoluteAngle(motorArgs, priority, listener == null ? null : new ResponseListener<Void>() {
                @Override
                public void onResponseSuccess(Void aVoid) {
                    listener.onResponseSuccess(true);
                }

                @Override
                public void onFailure(int i, @NonNull String s) {
                    listener.onFailure(i, s);
                }
            });
        } else {
            // No move is attempted when the motor list can't be read.
            Log.e(TAG, "motor service access failure.");
        }
    }

    /**
     * Fire-and-forget: the null callback means no result or error is observed. The request names
     * the leg, head and hand groups.
     */
    public void powerOff() {
        motor.call("/powerOff",
                ProtoParam.create(BodyPartList.newBuilder()
                        .addGroup(BodyPart.LEG)
                        .addGroup(BodyPart.HEAD)
                        .addGroup(BodyPart.HAND)
                        .build()),
                null);
    }

    /**
     * Sends the same three groups as powerOff. Success is reported as true as soon as any reply
     * arrives, without reading its content.
     */
    public void powerOn(@Nullable final ResponseListener<Boolean> listener) {
        motor.call("/powerOn",
                ProtoParam.create(BodyPartList.newBuilder()
                        .addGroup(BodyPart.LEG)
                        .addGroup(BodyPart.HEAD)
                        .addGroup(BodyPart.HAND)
                        .build()),
                listener == null ? null : new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        listener.onResponseSuccess(true);
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        listener.onFailure(e.getCode(), e.getMessage());
                    }
                });
    }

    /**
     * Blocking form, where a failure is only logged. Appending "" keeps the log text non-null when
     * the exception has no message.
     */
    public void powerOn() {
        try {
            motor.call("/powerOn",
                    ProtoParam.create(BodyPartList.newBuilder()
                            .addGroup(BodyPart.LEG)
                            .addGroup(BodyPart.HEAD)
                            .addGroup(BodyPart.HAND)
                            .build()));
        } catch (CallException e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * Reads the power state from a system property instead of asking the service. Only the exact
     * string "1" counts as on, so a failed lookup reads as off.
     */
    public boolean isPowerOn() {
        return "1".equals(getMotorPower());
    }

    /**
     * Reset at NORMAL priority.
     */
    public void reset(@Nullable final ResponseListener<Boolean> listener) {
        reset(Priority.NORMAL, listener);
    }

    // ============= motor event subscription ==============

    public void subscribeMotorErrorEvent(MotorErrorReceiver receiver) {
        // Null receivers are ignored here and in the other subscribe and unsubscribe methods.
        if (receiver == null) {
            return;
        }
        // Subscribes through the global context, not through the motor proxy.
        Master.get().getGlobalContext().subscribe(receiver, "/motorError");
    }

    public void subscribeMotorStatusEvent(MotorStatusReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Master.get().getGlobalContext().subscribe(receiver, "/motorStatus");
    }

    public void unsubscribeMotorErrorEvent(MotorErrorReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // No topic is passed, so the receiver alone identifies what to drop.
        Master.get().getGlobalContext().unsubscribe(receiver);
    }

    public void unsubscribeMotorStatusEvent(MotorStatusReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Master.get().getGlobalContext().unsubscribe(receiver);
    }

    /**
     * Fills the id cache under the instance lock, so concurrent first callers trigger one blocking
     * list fetch. Later calls return true without a service call.
     */
    private boolean loadMotorIds() {
        synchronized (this) {
            if (motorIds == null) {
                List<Motor> motors = getMotorList();
                if (motors == null) {
                    return false;
                }

                // Ids follow the order of the service's motor list.
                motorIds = new ArrayList<>(motors.size());
                for (Motor motor : motors) {
                    motorIds.add(motor.getId());
                }
            }

            return true;
        }
    }

    /**
     * Builds, but does not activate, a session whose single Competing entry lists one motor
     * resource per arg.
     */
    private CompetitionSession createCompetitionSession(@NonNull final List<MotorArg> motorArgs) {
        return Master.get().getGlobalContext().openCompetitionSession()
                .addCompeting(new Competing() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        // Double-brace initialisation: an anonymous ArrayList subclass filled in
                        // its initialiser. A fresh list is built each time getCompetingItems is
                        // called.
                        return new ArrayList<CompetingItem>() {{
                            for (MotorArg motorArg : motorArgs) {
                                add(new CompetingItem("motor", "motor-" + motorArg.getId()));
                            }
                        }};
                    }
                });
    }

    /**
     * Same as createCompetitionSession but built from ids; lockMotor and unlockMotor use it.
     */
    private CompetitionSession createCompetitionSession2(final List<Integer> motorIds) {
        return Master.get().getGlobalContext().openCompetitionSession()
                .addCompeting(new Competing() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        return new ArrayList<CompetingItem>() {{
                            for (int id : motorIds) {
                                add(new CompetingItem("motor", "motor-" + id));
                            }
                        }};
                    }
                });
    }

    /**
     * Reads the "motor.mini.power" system property by reflection on android.os.SystemProperties, a
     * class outside the public SDK. Any reflective failure is printed and the empty default is
     * returned.
     */
    private static String getMotorPower() {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so invoke ignores its receiver argument; c only
            // fills that slot.
            value = (String) (get.invoke(c, "motor.mini.power", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

}
