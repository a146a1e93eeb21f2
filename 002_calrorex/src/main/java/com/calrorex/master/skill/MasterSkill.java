package com.calrorex.master.skill;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.calrorex.master.Unsafe;
import com.calrorex.master.call.AbstractSkillComponent;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.context.ComponentContext;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.ulog.Logger;

import java.util.ArrayList;

/**
 * A skill: a component that the master starts (onSkillStart), calls by the paths of its
 * {@link com.calrorex.master.annotation.OnIntent} methods, and stops (onSkillStop). The master
 * names the component by its class name; the skill's name (getName) is how the robot knows it.
 * As a MasterContext it calls services and subscribes to events as context "skill", owner its
 * name.
 */
public abstract class MasterSkill extends AbstractSkillComponent implements MasterContext {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("MasterSkill");

    private final Unsafe mUnsafe;
    private volatile MasterContext mContext;

    public MasterSkill() {
        this(Unsafe.get());
    }

    private MasterSkill(Unsafe unsafe) {
        super(unsafe);
        mUnsafe = unsafe;
        unsafe.getSkillLifecycle().addSkill(this);
    }

    /**
     * The master started the skill (or a call came to it while it was stopped). Runs on the main
     * thread.
     */
    protected void onSkillStart() {
    }

    /**
     * The skill was stopped; the cause tells by whom, and carries the will of a skill that
     * stopped itself. Runs on the main thread.
     */
    protected void onSkillStop(SkillStopCause cause) {
    }

    /**
     * Asks the master to stop this skill ("/master/sdk/skills/stop" with this skill in
     * "skill-info.list" and the will under "skill-will"). The master then stops it, and
     * onSkillStop gets a cause "stopped by self" that carries the will.
     */
    protected void stopSkill(Bundle will) {
        Bundle param = new Bundle();
        ArrayList<SkillInfo> skills = new ArrayList<>();
        skills.add(new SkillInfo(getName(), getPackageName()));
        param.putParcelableArrayList("skill-info.list", skills);
        param.putBundle("skill-will", will);
        mUnsafe.getGlobalCallMasterCallable().call("/master/sdk/skills/stop",
                ParcelableParam.create(param), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        LOGGER.e(e, "Stop skill failed. skill=%s", getName());
                    }
                });
    }

    /**
     * The master starts skills; none is bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private MasterContext context() {
        if (mContext == null) {
            synchronized (this) {
                if (mContext == null) {
                    mContext = new ComponentContext(mUnsafe, "skill", getName(), this);
                }
            }
        }
        return mContext;
    }

    @Override
    public void subscribeTo(EventListener eventListener, String path) {
        context().subscribeTo(eventListener, path);
    }

    @Override
    public void subscribe(EventListener eventListener) {
        context().subscribe(eventListener);
    }

    @Override
    public CompetingItemSource getService(String name) {
        return context().getService(name);
    }

    @Override
    public CompetingItemSource getService(String connectionId, String name) {
        return context().getService(connectionId, name);
    }

    @Override
    public void startMasterService(String serviceName) {
        context().startMasterService(serviceName);
    }

    @Override
    public Competition getCompetition() {
        return context().getCompetition();
    }

    @Override
    public ServiceProxy createSystemServiceProxy(String name) {
        return context().createSystemServiceProxy(name);
    }

    @Override
    public void subscribe(EventReceiver receiver, String path) {
        context().subscribe(receiver, path);
    }

    @Override
    public void unsubscribe(EventReceiver receiver) {
        context().unsubscribe(receiver);
    }
}
