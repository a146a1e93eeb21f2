package com.calrorex.stub.robot;

import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.motion.protos.Motion;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Message;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of the robot's "motor" service: fourteen motors that keep the angles and offsets they
 * are set to, their locks and servo states, and the one action being played. Both SDK generations
 * call it with the same payloads (Motion protos):
 * <ul>
 * <li>"/getMotorList", "/moveToAbsoluteAngle" (answered once the longest runTime has passed),
 * "/readAbsoluteAngle", "/readOffsetAngle", "/setOffsetAngle" and "/setBasicAngle" (a good
 * motor's present position is taken to be the angle given; a status per motor),
 * "/checkServoStatus", "/clearProtectFlag" (empty answer);</li>
 * <li>"/powerOn", "/powerOff" (BodyPartList): the power state, in the system property
 * "motor.mini.power" ("1" or "0") as the robot keeps it; powered on at start;</li>
 * <li>"/lockMotor", "/unlockMotor": answered with the statuses of the motors that could not be
 * (un)locked, so an all-good answer is empty (what 004 checks) and all its statuses are 0 (what
 * 001 checks);</li>
 * <li>"/playAction": the action is looked up in the catalogue ({@link ActionProvider}) and plays
 * for its action_time; "/playParamAction" plays loop steps of {@link #STEP_MS}. Each step sends a
 * sticky ParamActionProgress, the end the final answer. A new play interrupts the one playing
 * (10004); the "action" service stops them ({@link ActionService}). When a play ends,
 * "/action/stopped" is pushed in the form of the generation that the robot speaks
 * ({@link #MotorService(boolean)}): Int32Value (004) or ActionStoppedCause (001).</li>
 * </ul>
 * A motor in a fault ({@link #fault}) refuses moves and locks and reports its status; the fault is
 * pushed as "/motorError" (MotorIds) and "/motorStatus" (ServoStatusList).
 */
public class MotorService implements RobotService {

    public static final int STEP_MS = 30;
    static final int STOPPED = 10001;
    static final int PROTECTED = 10003;
    static final int CONFLICT = 10004;
    static final int NOT_FOUND = 10005;
    static final int STOPPED_BY_NAME = 10010;

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "MotorService");
        thread.setDaemon(true);
        return thread;
    });

    /** Lower and upper limit of motors 1..14. */
    private static final int[] LIMITS = {0, 240, 70, 170, 0, 240, 70, 170, 20, 220, 20, 220, 70, 132,
            20, 220, 20, 220, 70, 132, 110, 130, 110, 130, 70, 170, 70, 170};

    private final int[] angles = new int[15];
    private final int[] offsets = new int[15];
    private final int[] statuses = new int[15];
    private final boolean[] locked = new boolean[15];
    private Play playing;
    final boolean speaks001;

    /**
     * A robot that speaks the 004 generation's payloads.
     */
    public MotorService() {
        this(false);
    }

    /**
     * @param speaks001 the robot speaks the 001 generation's payloads: "/action/stopped" an
     *                  ActionStoppedCause, the action service's "/getCurrentAction" a Motion.ActionList
     */
    public MotorService(boolean speaks001) {
        this.speaks001 = speaks001;
        for (int id = 1; id <= 14; id++) {
            angles[id] = resetAngle(id);
        }
        SystemProperties.set("motor.mini.power", "1");
    }

    private static int resetAngle(int id) {
        return (LIMITS[id * 2 - 2] + LIMITS[id * 2 - 1]) / 2;
    }

    public synchronized boolean isLocked(int id) {
        return locked[motor(id)];
    }

    /**
     * The motor falls into a protection or error state (a servo status, e.g. 9 torque).
     */
    public void fault(int id, int status) {
        synchronized (this) {
            statuses[motor(id)] = status;
            locked[id] = false;
        }
        RobotMaster.get().pushEvent("/motorError",
                ProtoParam.create(Motion.MotorIds.newBuilder().addIds(id).build()), false);
        RobotMaster.get().pushEvent("/motorStatus", ProtoParam.create(Motion.ServoStatusList.newBuilder()
                .addServoStatus(Motion.ServoStatus.newBuilder().setId(id).setStatus(status)).build()), false);
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        try {
            switch (request.getPath()) {
                case "/getMotorList":
                    reply.success(ProtoParam.create(motorList()));
                    break;
                case "/moveToAbsoluteAngle":
                    move(read(request, Motion.MoveMotorAngleList.class).getAnglesList(), reply);
                    break;
                case "/readAbsoluteAngle":
                    reply.success(ProtoParam.create(angles(read(request, Motion.ReadMotorAngleReq.class).getIdsList(), angles)));
                    break;
                case "/readOffsetAngle":
                    reply.success(ProtoParam.create(angles(read(request, Motion.ReadMotorAngleReq.class).getIdsList(), offsets)));
                    break;
                case "/setOffsetAngle":
                case "/setBasicAngle":
                    reply.success(ProtoParam.create(set(read(request, Motion.MotorAngleList.class).getAngleList(),
                            "/setOffsetAngle".equals(request.getPath()) ? offsets : angles)));
                    break;
                case "/powerOn":
                case "/powerOff":
                    read(request, Motion.BodyPartList.class);
                    SystemProperties.set("motor.mini.power", "/powerOn".equals(request.getPath()) ? "1" : "0");
                    reply.success(null);
                    break;
                case "/checkServoStatus":
                    reply.success(ProtoParam.create(statuses(read(request, Motion.MotorIds.class).getIdsList(), true)));
                    break;
                case "/clearProtectFlag":
                    clear(read(request, Motion.MotorIds.class).getIdsList());
                    reply.success(null);
                    break;
                case "/lockMotor":
                case "/unlockMotor":
                    reply.success(ProtoParam.create(lock(read(request, Motion.MotorIds.class).getIdsList(),
                            "/lockMotor".equals(request.getPath()))));
                    break;
                case "/playAction":
                    play(read(request, Motion.PlayActionReq.class), reply);
                    break;
                case "/playParamAction":
                    Motion.PlayParamActionReq req = read(request, Motion.PlayParamActionReq.class);
                    start(new Play(Motion.Action.newBuilder().setId(req.getKey()).setEnName(req.getKey())
                            .setCnName(req.getKey()).build(), false, true, req.getLoop(), reply), STEP_MS);
                    break;
                default:
                    reply.noSuchPath();
            }
        } catch (ProtoParam.InvalidProtoParamException | IllegalArgumentException e) {
            reply.failure(400, e.getMessage());
        }
    }

    private static <T extends Message> T read(ParcelRequest request, Class<T> type)
            throws ProtoParam.InvalidProtoParamException {
        return ProtoParam.from(request.getParam(), type).get();
    }

    private static int motor(int id) {
        if (id < 1 || id > 14) {
            throw new IllegalArgumentException("No motor " + id);
        }
        return id;
    }

    private Motion.MotorList motorList() {
        Motion.MotorList.Builder list = Motion.MotorList.newBuilder();
        synchronized (this) {
            for (int id = 1; id <= 14; id++) {
                list.addMotor(Motion.Motor.newBuilder().setId(id).setLowerLimitAngle(LIMITS[id * 2 - 2])
                        .setUpperLimitAngle(LIMITS[id * 2 - 1]).setOffsetAngle(offsets[id])
                        .setResetAngle(resetAngle(id)).setSoftwareVersion("1.0"));
            }
        }
        return list.build();
    }

    private void move(final List<Motion.MotorArg> args, final Reply reply) {
        int runTime = 0;
        synchronized (this) {
            for (Motion.MotorArg arg : args) {
                if (statuses[motor(arg.getId())] != 0) {
                    reply.failure(PROTECTED, "Motor " + arg.getId() + " is in protection.");
                    return;
                }
                runTime = Math.max(runTime, arg.getRunTime());
            }
        }
        CLOCK.schedule(() -> {
            synchronized (MotorService.this) {
                for (Motion.MotorArg arg : args) {
                    angles[arg.getId()] = arg.getAngle();
                    locked[arg.getId()] = true;
                }
            }
            reply.success(null);
        }, runTime, TimeUnit.MILLISECONDS);
    }

    private synchronized Motion.MotorAngleList angles(List<Integer> ids, int[] values) {
        Motion.MotorAngleList.Builder list = Motion.MotorAngleList.newBuilder();
        for (int id : ids) {
            list.addAngle(Motion.MotorAngle.newBuilder().setId(id).setAngle(values[motor(id)]));
        }
        return list.build();
    }

    private synchronized Motion.ServoStatusList set(List<Motion.MotorAngle> values, int[] into) {
        for (Motion.MotorAngle value : values) {
            if (statuses[motor(value.getId())] == 0) {
                into[value.getId()] = value.getAngle();
            }
        }
        return statuses(ids(values), true);
    }

    private static List<Integer> ids(List<Motion.MotorAngle> angles) {
        List<Integer> ids = new ArrayList<>();
        for (Motion.MotorAngle angle : angles) {
            ids.add(angle.getId());
        }
        return ids;
    }

    /**
     * The status of each motor (all), or of those in a fault only.
     */
    private synchronized Motion.ServoStatusList statuses(List<Integer> ids, boolean all) {
        Motion.ServoStatusList.Builder list = Motion.ServoStatusList.newBuilder();
        for (int id : ids) {
            if (all || statuses[motor(id)] != 0) {
                list.addServoStatus(Motion.ServoStatus.newBuilder().setId(id).setStatus(statuses[motor(id)]));
            }
        }
        return list.build();
    }

    private synchronized void clear(List<Integer> ids) {
        for (int id : ids) {
            statuses[motor(id)] = 0;
        }
    }

    private synchronized Motion.ServoStatusList lock(List<Integer> ids, boolean lock) {
        for (int id : ids) {
            if (statuses[motor(id)] == 0) {
                locked[id] = lock;
            }
        }
        return statuses(ids, false);
    }

    private void play(Motion.PlayActionReq req, Reply reply) {
        Motion.Action action = lookUp(req.getAction(), req.getCustomize());
        if (action == null) {
            reply.failure(NOT_FOUND, "No such action: " + req.getAction());
            return;
        }
        start(new Play(action, req.getCustomize(), false, 1, reply), action.getTime());
    }

    private static Motion.Action lookUp(String id, boolean customize) {
        Uri uri = Uri.parse("content://com.calrorex.providers.action/"
                + (customize ? ActionProvider.CUSTOMIZE_ACTIONS : ActionProvider.ACTIONS));
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, "action_id = ?", new String[]{id}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return Motion.Action.newBuilder().setId(id)
                    .setCnName(cursor.getString(cursor.getColumnIndexOrThrow("cn_name")))
                    .setEnName(cursor.getString(cursor.getColumnIndexOrThrow("en_name")))
                    .setDesc(cursor.getString(cursor.getColumnIndexOrThrow("action_desc")))
                    .setTime(cursor.getInt(cursor.getColumnIndexOrThrow("action_time")))
                    .setUnsafeAction(cursor.getInt(cursor.getColumnIndexOrThrow("unsafe_action")) == 1)
                    .build();
        }
    }

    private void start(final Play play, long stepMs) {
        synchronized (this) {
            if (playing != null) {
                end(playing, CONFLICT, "Interrupted by another action.");
            }
            playing = play;
            play.steps = CLOCK.scheduleAtFixedRate(() -> step(play), Math.max(1, stepMs),
                    Math.max(1, stepMs), TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void step(Play play) {
        if (playing != play) {
            return;
        }
        play.done++;
        play.reply.stickily(ProtoParam.create(Motion.ParamActionProgress.newBuilder()
                .setProgress(play.done).setTotalCount(play.loops).build()));
        if (play.done >= play.loops) {
            end(play, 0, null);
        }
    }

    /**
     * The action playing now, or null.
     */
    synchronized Motion.Action current() {
        return playing == null ? null : playing.action;
    }

    /**
     * Stops what plays: anything (name null), or the action (or parametric action) of this name.
     */
    synchronized void stop(String name, boolean customize, boolean parametric, int cause) {
        Play play = playing;
        if (play != null && (name == null || (play.parametric == parametric && play.customize == customize
                && (name.equals(play.action.getId()) || name.equals(play.action.getEnName())
                || name.equals(play.action.getCnName()))))) {
            end(play, cause, "Interrupted by a stop request.");
        }
    }

    private synchronized void end(Play play, int cause, String message) {
        if (playing != play) {
            return;
        }
        playing = null;
        play.steps.cancel(false);
        if (cause == 0) {
            play.reply.success(null);
        } else {
            play.reply.failure(cause, message);
        }
        RobotMaster.get().pushEvent("/action/stopped", speaks001 ? ProtoParam.create(Motion.ActionStoppedCause.newBuilder()
                .setCause(cause).setAction(play.action.getId()).build()) : ProtoParam.create(Int32Value.of(cause)), false);
    }

    private static final class Play {
        final Motion.Action action;
        final boolean customize;
        final boolean parametric;
        final int loops;
        final Reply reply;
        ScheduledFuture<?> steps;
        int done;

        Play(Motion.Action action, boolean customize, boolean parametric, int loops, Reply reply) {
            this.action = action;
            this.customize = customize;
            this.parametric = parametric;
            this.loops = loops;
            this.reply = reply;
        }
    }
}
