package com.calrorex.stub.robot;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.calrorex.master.annotation.OnIntent;
import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillInfoList;
import com.calrorex.master.skill.SkillPauseCause;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.master.transport.message.parcel.ParcelBytesParam;
import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelParamWrap;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.master.transport.message.parcel.ParcelableParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in of the robot's Master: the skills it knows, starts, calls and stops.
 * <ul>
 * <li>An app skill is a component of the app (a MasterSkill); it answers the paths of its
 * OnIntent methods, and the utterances declared with {@link Skill#hear}. The master starts it as
 * the host does (startService with "/master/skill/start" in the extra
 * "master.intent.extra.request", played by Robolectric's buildService on the main thread) and
 * stops it with "/master/skill/stop" (param: the SkillStopCause). Both requests name the
 * component in their context: type "skill", name = the component's class name, responder
 * "sdk-handler". A call for a stopped app skill starts it first; calls keep their request id and
 * are given to the component under that context, and its answers go back to the caller.</li>
 * <li>A skill of the robot itself is started by its execute path or one of its utterances and
 * stopped by its stop path.</li>
 * <li>"/master/skill/started": the skills started or paused (SkillInfoList).</li>
 * <li>"/master/sdk/skills/stop" (Bundle "skill-info.list", "skill-will"): stops those skills; the
 * cause is "stopped by self" with the will when a will comes, else "constrained by other
 * skill".</li>
 * <li>Events: SKILL_STARTED (SkillInfo), SKILL_PAUSED and SKILL_STOPPED (Bundle "skill-info",
 * "skill-state-cause").</li>
 * </ul>
 */
public class RobotSkills {

    public static final String STOPPED = "stopped";
    public static final String STARTED = "started";
    public static final String PAUSED = "paused";

    private final RobotMaster master;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Skill> skills = new ConcurrentHashMap<>();
    /**
     * The master's requests to the SDK, by id: what to do with the answer.
     */
    private final Map<String, Consumer<ParcelResponse>> pending = new ConcurrentHashMap<>();
    /**
     * Calls given to app components, by id, and the component they went to.
     */
    private final Map<String, Skill> forwarded = new ConcurrentHashMap<>();

    RobotSkills(RobotMaster master) {
        this.master = master;
    }

    void reset() {
        skills.clear();
        pending.clear();
        forwarded.clear();
    }

    /**
     * A skill of the app: the component that the master starts for it.
     */
    public Skill addAppSkill(String name, Class<? extends Service> component) {
        Skill skill = new Skill(name, RuntimeEnvironment.getApplication().getPackageName(), component);
        for (Method method : component.getMethods()) {
            OnIntent onIntent = method.getAnnotation(OnIntent.class);
            if (onIntent != null) {
                skill.paths.put(onIntent.action(), onIntent.action());
            }
        }
        skills.put(name, skill);
        return skill;
    }

    /**
     * A skill of the robot itself.
     */
    public Skill addRobotSkill(String name, String executePath, String stopPath, String... utterances) {
        Skill skill = new Skill(name, "com.calrorex.robot", null);
        skill.paths.put(executePath, executePath);
        skill.stopPath = stopPath;
        skill.paths.put(stopPath, stopPath);
        for (String utterance : utterances) {
            skill.hear(utterance, executePath);
        }
        skills.put(name, skill);
        return skill;
    }

    public String stateOf(String name) {
        return skills.get(name).state;
    }

    public void start(String name) {
        start(skills.get(name), response -> {
        });
    }

    public void stop(String name, SkillStopCause cause) {
        stop(skills.get(name), cause);
    }

    public void pause(String name, SkillPauseCause cause) {
        Skill skill = skills.get(name);
        skill.state = PAUSED;
        master.pushEvent("calrorex.event.action.SKILL_PAUSED", stateEvent(skill, cause), false);
    }

    /**
     * The host ends the app skill's component (as the system may do).
     */
    public void destroy(String name) {
        Skill skill = skills.get(name);
        onMain(() -> {
            skill.controller.destroy();
            skill.controller = null;
        });
    }

    /**
     * Plays the host for the components that the app started itself (with startService): each
     * is created (or given the intent, when it runs) and started. Call it on the main thread.
     */
    public int hostStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Skill skill : skills.values()) {
                if (skill.component != null && intent.getComponent() != null
                        && skill.component.getName().equals(intent.getComponent().getClassName())) {
                    host(skill, intent);
                    count++;
                }
            }
        }
        return count;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void host(Skill skill, Intent intent) {
        if (skill.controller == null) {
            skill.controller = Robolectric.buildService(skill.component, intent).create().startCommand(0, 0);
        } else {
            skill.controller.withIntent(intent).startCommand(0, 0);
        }
    }

    /**
     * then gets the answer of the app's component, or null for a robot skill or one running.
     */
    private void start(final Skill skill, final Consumer<ParcelResponse> then) {
        if (!STOPPED.equals(skill.state)) {
            then.accept(null);
            return;
        }
        if (skill.component == null) {
            skill.state = STARTED;
            master.pushEvent("calrorex.event.action.SKILL_STARTED", ParcelableParam.create(skill.info()), false);
            then.accept(null);
            return;
        }
        final ParcelRequest request = toSdk(skill, "/master/skill/start", null);
        pending.put(request.getId(), response -> {
            if ("success".equals(response.getType())) {
                skill.state = STARTED;
                master.pushEvent("calrorex.event.action.SKILL_STARTED", ParcelableParam.create(skill.info()), false);
            }
            then.accept(response);
        });
        final Intent intent = new Intent()
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), skill.component.getName())
                .putExtra("master.intent.extra.request", request);
        onMain(() -> host(skill, intent));
    }

    private void stop(final Skill skill, final SkillStopCause cause) {
        if (STOPPED.equals(skill.state)) {
            return;
        }
        if (skill.component == null) {
            stopped(skill, cause);
            return;
        }
        ParcelRequest request = toSdk(skill, "/master/skill/stop", ParcelableParam.create(cause));
        pending.put(request.getId(), response -> {
            if ("success".equals(response.getType())) {
                stopped(skill, cause);
            }
        });
        master.send(request);
    }

    private void stopped(Skill skill, SkillStopCause cause) {
        skill.state = STOPPED;
        master.pushEvent("calrorex.event.action.SKILL_STOPPED", stateEvent(skill, cause), false);
    }

    private static ParcelableParam<Bundle> stateEvent(Skill skill, android.os.Parcelable cause) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("skill-info", skill.info());
        bundle.putParcelable("skill-state-cause", cause);
        return ParcelableParam.create(bundle);
    }

    private static ParcelRequest toSdk(Skill skill, String path, ParcelParam param) {
        return new ParcelRequest(
                new ParcelRequestContext.Builder("skill", skill.component.getName())
                        .setResponder("sdk-handler").build(),
                new ParcelRequestConfig.Builder().setHasCallback(true).build(),
                path, param);
    }

    /**
     * The master's own paths about skills; false when the path is not one of them.
     */
    boolean handleMasterPath(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/master/skill/started":
                List<SkillInfo> started = new ArrayList<>();
                for (Skill skill : skills.values()) {
                    if (!STOPPED.equals(skill.state)) {
                        started.add(skill.info());
                    }
                }
                reply.success(ParcelableParam.create(new SkillInfoList(started)));
                return true;
            case "/master/sdk/skills/stop":
                stopSkills(request, reply);
                return true;
            default:
                return false;
        }
    }

    private void stopSkills(ParcelRequest request, Reply reply) {
        try {
            Bundle data = ParcelableParam.from(request.getParam(), Bundle.class).getParcelable();
            data.setClassLoader(SkillInfo.class.getClassLoader());
            List<ComponentBaseInfo> infos = data.getParcelableArrayList("skill-info.list");
            Bundle will = data.getBundle("skill-will");
            SkillStopCause cause = will != null
                    ? new SkillStopCause.Builder(SkillStopCause.CAUSE_STOPPED_BY_SELF).setWill(will).build()
                    : new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build();
            reply.success(null);
            for (ComponentBaseInfo info : infos) {
                Skill skill = skills.get(info.getName());
                if (skill != null) {
                    stop(skill, cause);
                }
            }
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            reply.failure(400, "Illegal argument.");
        }
    }

    /**
     * A call by path to the skill that declares it ("skills" requests: among the skills of the
     * responder package, when one is named); false when no skill declares it.
     */
    boolean call(ParcelRequest request, Reply reply) {
        String responderPackage = request.getContext().getResponderPackage();
        for (Skill skill : skills.values()) {
            if (skill.paths.containsKey(request.getPath()) && (responderPackage == null
                    || responderPackage.isEmpty() || responderPackage.equals(skill.packageName))) {
                call(skill, request.getPath(), request, request.getConfig(), reply);
                return true;
            }
        }
        return false;
    }

    /**
     * An utterance to the skill that declares it; false when none does.
     */
    boolean hear(ParcelImplicitRequest request, Reply reply) {
        String utterance = request.getData().get("utterance");
        for (Skill skill : skills.values()) {
            String path = skill.utterances.get(utterance);
            if (path != null) {
                call(skill, path, request, request.getConfig(), reply);
                return true;
            }
        }
        return false;
    }

    private void call(final Skill skill, final String path, final com.calrorex.transport.message.Request request,
                      final ParcelRequestConfig config, final Reply reply) {
        if (skill.component == null) {
            if (path.equals(skill.stopPath)) {
                stop(skill, new SkillStopCause.Builder(SkillStopCause.CAUSE_CONSTRAINED_BY_OTHER_SKILL).build());
            } else {
                start(skill, response -> {
                });
            }
            reply.success(null);
            return;
        }
        start(skill, response -> {
            if (response != null && !"success".equals(response.getType())) {
                reply.failure(response.getErrorCode(), response.getErrorMessage());
                return;
            }
            forwarded.put(request.getId(), skill);
            master.send(retarget(request, skill, path, config));
        });
    }

    /**
     * The same request (same id, param and config) with the context of the skill's component.
     */
    private static ParcelRequest retarget(com.calrorex.transport.message.Request request, Skill skill,
                                          String path, ParcelRequestConfig config) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(request.getId());
            parcel.writeLong(request.getWhen());
            parcel.writeParcelable(new ParcelRequestContext.Builder("skill", skill.component.getName())
                    .setResponderPackage(skill.packageName).build(), 0);
            parcel.writeParcelable(config, 0);
            parcel.writeString(path);
            ParcelBytesParam param = (ParcelBytesParam) request.getParam();
            parcel.writeParcelable(new ParcelParamWrap(param.getType(), param.getData()), 0);
            parcel.setDataPosition(0);
            return ParcelRequest.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A cancel of a call given to a component goes to that component; false for other cancels.
     */
    boolean cancel(ParcelRequest request) {
        Skill skill = forwarded.remove(request.getConfig().getPreviousRequestId());
        if (skill == null) {
            return false;
        }
        master.send(retarget(request, skill, request.getPath(), request.getConfig()));
        return true;
    }

    /**
     * An answer of the app to a call given to a component goes back to the caller; an answer to
     * the master's own request is taken. False for other answers.
     */
    boolean onResponse(ParcelResponse response) {
        if (forwarded.containsKey(response.getRequestId())) {
            if (!"stickily".equals(response.getType())) {
                forwarded.remove(response.getRequestId());
            }
            master.send(response);
            return true;
        }
        Consumer<ParcelResponse> then = pending.remove(response.getRequestId());
        if (then != null) {
            then.accept(response);
        }
        return false;
    }

    public static class Skill {

        final String name;
        final String packageName;
        final Class<? extends Service> component;
        final Map<String, String> paths = new HashMap<>();
        final Map<String, String> utterances = new HashMap<>();
        String stopPath;
        volatile String state = STOPPED;
        ServiceController<? extends Service> controller;

        Skill(String name, String packageName, Class<? extends Service> component) {
            this.name = name;
            this.packageName = packageName;
            this.component = component;
        }

        /**
         * The skill answers this utterance with the call of this path.
         */
        public Skill hear(String utterance, String path) {
            utterances.put(utterance, path);
            return this;
        }

        SkillInfo info() {
            return new SkillInfo(name, packageName);
        }
    }
}
