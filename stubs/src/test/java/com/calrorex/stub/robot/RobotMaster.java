package com.calrorex.stub.robot;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Pair;

import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.skill.SkillOpponent;
import com.calrorex.master.transport.message.parcel.ParcelEvent;
import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelMessage;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.master.transport.message.parcel.ParcelableParam;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in of the robot's Master system service, for tests and the example. It is what an app
 * binds to (action "com.calrorex.master.action.CONNECT", package "com.calrorex.master") and talks
 * with through Messengers: each Message carries one ParcelMessage under "message", and the app's
 * Messenger comes as replyTo. Requests are answered by context type: "service" by the stand-in of
 * that robot service, "master" by the master's own paths (MasterPaths, RobotSkills,
 * RobotPolicies), "skill" and "skills" (and implicit requests) by the skills (RobotSkills).
 * One instance serves the whole test run; {@link #install} binds it to the app being started and
 * forgets the state of earlier tests.
 */
public class RobotMaster {

    private static RobotMaster sInstance;

    private final Handler handler;
    private final Messenger messenger;
    private final Map<String, List<RobotService>> services = new ConcurrentHashMap<>();
    private final Map<String, List<RobotService>> skills = new ConcurrentHashMap<>();
    private final MasterPaths masterPaths = new MasterPaths(this);
    private final RobotSkills robotSkills = new RobotSkills(this);
    private final RobotPolicies policies = new RobotPolicies(this);
    private final SysEventService sysEvents = new SysEventService();
    private volatile Messenger client;
    private volatile SkillOpponent robotHolder;

    private RobotMaster() {
        HandlerThread thread = new HandlerThread("RobotMaster");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.replyTo != null) {
                    client = msg.replyTo;
                }
                Bundle data = msg.getData();
                data.setClassLoader(RobotMaster.class.getClassLoader());
                ParcelMessage message = data.getParcelable("message");
                if (message != null && message.getContent() instanceof ParcelRequest) {
                    onRequest((ParcelRequest) message.getContent());
                } else if (message != null && message.getContent() instanceof ParcelImplicitRequest) {
                    ParcelImplicitRequest request = (ParcelImplicitRequest) message.getContent();
                    Reply reply = new Reply(RobotMaster.this, request);
                    if (!robotSkills.hear(request, reply)) {
                        reply.failure(404, "No skill hears " + request.getData().get("utterance"));
                    }
                } else if (message != null && message.getContent() instanceof ParcelResponse) {
                    if (!robotSkills.onResponse((ParcelResponse) message.getContent())) {
                        masterPaths.onResponse((ParcelResponse) message.getContent());
                    }
                }
            }
        };
        messenger = new Messenger(handler);
    }

    /**
     * Makes the robot's Master the service that the app binds to. Call it before the app's
     * Application.onCreate runs (e.g. first thing in a test Application's onCreate).
     */
    public static RobotMaster install(Application application) {
        if (sInstance == null) {
            sInstance = new RobotMaster();
        }
        ShadowApplication shadow = shadowOf(application);
        shadow.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.calrorex.master.action.CONNECT").setPackage("com.calrorex.master"),
                new ComponentName("com.calrorex.master", "com.calrorex.master.MasterService"),
                sInstance.messenger.getBinder());
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        sInstance.services.clear();
        sInstance.skills.clear();
        sInstance.robotHolder = null;
        sInstance.masterPaths.reset();
        sInstance.robotSkills.reset();
        sInstance.policies.reset();
        sInstance.sysEvents.register(application);
        return sInstance;
    }

    public static RobotMaster get() {
        return sInstance;
    }

    /**
     * Serves requests to the robot service of this name. Several stand-ins may serve one name: a
     * request goes to the last added that serves its path.
     */
    public <T extends RobotService> T addService(String name, T service) {
        services.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(0, service);
        return service;
    }

    /**
     * Serves requests to the robot skill of this name, as {@link #addService} does.
     */
    public <T extends RobotService> T addSkill(String name, T skill) {
        skills.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(0, skill);
        return skill;
    }

    /**
     * A skill of the robot now holds it: starting an app is refused with 403/100 and a
     * SkillOpponent naming that skill (and its state, when given).
     */
    public void holdRobot(String skillName, String state) {
        ComponentBaseInfo skill = new ComponentBaseInfo(skillName, "com.calrorex.robot");
        SkillOpponent opponent = new SkillOpponent();
        opponent.getSkillList().add(skill);
        if (state != null) {
            opponent.getSkillStateList().add(new Pair<>(skill, state));
        }
        robotHolder = opponent;
    }

    /**
     * The robot stops the app that is running as its customer skill.
     */
    public void stopCustomerSkill() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("customer.skill.stop"));
    }

    public MasterPaths getMasterPaths() {
        return masterPaths;
    }

    public RobotSkills getSkills() {
        return robotSkills;
    }

    public RobotPolicies getPolicies() {
        return policies;
    }

    public SysEventService getSysEvents() {
        return sysEvents;
    }

    public void pushEvent(String action, ParcelParam param, boolean sticky) {
        send(new ParcelEvent(action, param, sticky));
    }

    void send(Parcelable content) {
        Message message = Message.obtain();
        message.getData().putParcelable("message", new ParcelMessage(content));
        try {
            client.send(message);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onRequest(ParcelRequest request) {
        if (request.getConfig().isCancelPrevious()) {
            robotSkills.cancel(request);
            return;
        }
        Reply reply = new Reply(this, request);
        String type = request.getContext().getType();
        String name = request.getContext().getName();
        if ("master".equals(type) && request.getPath().startsWith("/master/policy/")) {
            policies.handle(request, reply);
        } else if ("master".equals(type)) {
            if (!robotSkills.handleMasterPath(request, reply)) {
                masterPaths.handle(request, reply);
            }
        } else if ("skill".equals(type) && "/customer/start".equals(request.getPath())) {
            onCustomerStart(reply);
        } else if ("skill".equals(type) && skills.containsKey(name)) {
            serve(skills.get(name), request, reply);
        } else if ("service".equals(type) && services.containsKey(name)) {
            serve(services.get(name), request, reply);
        } else if (("skill".equals(type) || "skills".equals(type)) && robotSkills.call(request, reply)) {
            return;
        } else {
            reply.failure(404, "No such " + type + ": " + name);
        }
    }

    private static void serve(List<RobotService> standIns, ParcelRequest request, Reply reply) {
        for (RobotService standIn : standIns) {
            reply.unserved = false;
            standIn.handle(request, reply);
            if (!reply.unserved) {
                return;
            }
        }
        reply.failure(404, "No such path: " + request.getPath());
    }

    private void onCustomerStart(Reply reply) {
        SkillOpponent holder = robotHolder;
        if (holder != null) {
            reply.failure(403, "The robot is busy.", 100, ParcelableParam.create(holder));
        } else {
            reply.success(null);
        }
    }
}
