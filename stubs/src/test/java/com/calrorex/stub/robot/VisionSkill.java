package com.calrorex.stub.robot;

import android.os.Bundle;
import android.util.Pair;

import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.skill.SkillOpponent;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.velrerix.sauron.api.FaceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of the robot's vision skill, as the app's skill client ("robot:" + package) asks it:
 * faces ("/api/face/{detect,analyze,recognize,register,track,track/stop,find,find/pause,
 * find/stop}"), objects ("/api/object/detect") and the camera ("/api/camera/..."). Requests and
 * replies are Bundles. Its state: the people and objects in view (set by the test, as the world in
 * front of the camera), the faces registered in its {@link FaceProvider}, the track or find under
 * way, the pictures taken, and a skill that holds the camera (every request is then refused with
 * 403/100 and a SkillOpponent). While tracking, each change of the people in view is pushed
 * ("/event/face/track/onFaceChange"); stopping pushes ".../onFinish". A find ends when someone
 * comes into view ("/event/face/find/onFaceChange", then ".../onFinish" with resultCode 0), when
 * stopped (0) or after its timeout in seconds (1600, time out).
 */
public class VisionSkill implements RobotService {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "VisionSkill");
        thread.setDaemon(true);
        return thread;
    });

    private final FaceProvider faces;
    private final List<String> inView = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> objects = new LinkedHashMap<>();
    private volatile SkillOpponent cameraHolder;
    private boolean tracking;
    private boolean finding;
    private ScheduledFuture<?> findTimeout;
    private int pictures;

    public VisionSkill(FaceProvider faces) {
        this.faces = faces;
    }

    @Override
    public synchronized void handle(ParcelRequest request, Reply reply) {
        if (cameraHolder != null) {
            reply.failure(403, "The camera is busy.", 100, ParcelableParam.create(cameraHolder));
            return;
        }
        Bundle in;
        try {
            in = request.getParam().isEmpty() ? new Bundle()
                    : ParcelableParam.from(request.getParam(), Bundle.class).getValue();
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            reply.failure(400, e.getMessage());
            return;
        }
        Bundle out = new Bundle();
        switch (request.getPath()) {
            case "/api/face/detect":
            case "/api/face/analyze":
                out.putParcelableArrayList("list", faceInfos(inView));
                break;
            case "/api/face/recognize":
                List<String> known = new ArrayList<>();
                for (String person : inView) {
                    if (faces.isRegistered(person)) {
                        known.add(person);
                    }
                }
                out.putParcelableArrayList("list", faceInfos(known));
                break;
            case "/api/face/register":
                String[] id = new String[1];
                out.putInt("resultCode", faces.register(in.getString("userId"), in.getString("name"), inView, id));
                out.putString("id", id[0]);
                break;
            case "/api/face/track":
                tracking = true;
                break;
            case "/api/face/track/stop":
                tracking = false;
                reply.success(ParcelableParam.create(out));
                push("/event/face/track/onFinish", new Bundle());
                return;
            case "/api/face/find":
                finding = true;
                findTimeout = TIMER.schedule(() -> endFind(1600), in.getLong("timeout"), TimeUnit.SECONDS);
                break;
            case "/api/face/find/pause":
                finding = false;
                if (findTimeout != null) {
                    findTimeout.cancel(false);
                }
                break;
            case "/api/face/find/stop":
                reply.success(ParcelableParam.create(out));
                endFind(0);
                return;
            case "/api/object/detect":
                out.putStringArrayList("result", objectsOf(in.getString("type")));
                break;
            case "/api/camera/take_picture_Immediately":
                pictures++;
                break;
            case "/api/camera/take_a_picture":
                if (inView.isEmpty()) {
                    reply.failure(404, "No face in view.");
                    return;
                }
                pictures++;
                break;
            default:
                reply.noSuchPath();
                return;
        }
        reply.success(ParcelableParam.create(out));
    }

    /**
     * These people are now in view.
     */
    public synchronized void see(String... people) {
        inView.clear();
        for (String person : people) {
            inView.add(person);
        }
        Bundle change = new Bundle();
        change.putParcelableArrayList("list", faceInfos(inView));
        if (tracking) {
            push("/event/face/track/onFaceChange", change);
        }
        if (finding && !inView.isEmpty()) {
            push("/event/face/find/onFaceChange", change);
            endFind(0);
        }
    }

    /**
     * These objects of this kind (e.g. "FRUIT") are in view too.
     */
    public synchronized void show(String kind, String... names) {
        List<String> list = objects.get(kind);
        if (list == null) {
            objects.put(kind, list = new ArrayList<>());
        }
        for (String name : names) {
            list.add(name);
        }
    }

    /**
     * A skill of the robot (in a state, or null) holds the camera.
     */
    public void holdCamera(String skillName, String state) {
        ComponentBaseInfo skill = new ComponentBaseInfo(skillName, "com.calrorex.robot");
        SkillOpponent opponent = new SkillOpponent();
        opponent.getSkillList().add(skill);
        if (state != null) {
            opponent.getSkillStateList().add(new Pair<>(skill, state));
        }
        cameraHolder = opponent;
    }

    public synchronized int getPictures() {
        return pictures;
    }

    private synchronized void endFind(int resultCode) {
        if (findTimeout != null) {
            findTimeout.cancel(false);
        }
        finding = false;
        Bundle finish = new Bundle();
        finish.putInt("resultCode", resultCode);
        push("/event/face/find/onFinish", finish);
    }

    private ArrayList<String> objectsOf(String kind) {
        ArrayList<String> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : objects.entrySet()) {
            if ("ALL".equals(kind) || entry.getKey().equals(kind)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    private static ArrayList<FaceInfo> faceInfos(List<String> people) {
        ArrayList<FaceInfo> list = new ArrayList<>();
        for (String ignored : people) {
            list.add(new FaceInfo());
        }
        return list;
    }

    private static void push(String action, Bundle bundle) {
        RobotMaster.get().pushEvent(action, ParcelableParam.create(bundle), false);
    }
}
