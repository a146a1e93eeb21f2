/*
 * Keeps a cached list of the robot's started skills for one connection and tells listeners when
 * skills start or stop. getSkills loads the list lazily through refresh, a synchronous call to the
 * master. After that, the SKILL_STARTED and SKILL_STOPPED subscriptions made in the constructor
 * add or remove entries by name. The list is read and written only while holding this object's
 * monitor, and callers get copies. Every started or stopped event is passed to each registered
 * listener after the lock is released, even when the list was not changed.
 */
package com.calrorex.master.skillproxy;

import android.os.Bundle;

import com.calrorex.log.Logger;
import com.calrorex.master.Master;
import com.calrorex.master.MasterHub;
import com.calrorex.master.context.AbstractMasterContext;
import com.calrorex.master.event.EventBus;
import com.calrorex.master.event.EventHub;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillInfoList;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The skills of the robot as seen from one connection. Its service requests carry the connection
 * id. The list is read from the master ("/master/skill/started") on first use and on refresh, and
 * kept up to date by the skill started and stopped events, which also reach the listeners (on the
 * callback handler).
 */
class SkillProxyImpl extends AbstractMasterContext implements SkillProxy {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("SkillProxyImpl");

    private final MasterHub master;
    private final String connectionId;
    private final EventBus eventBus;
    /**
     * Copy-on-write, so the event handlers iterate over a snapshot while listeners are added or
     * removed on other threads. addIfAbsent keeps each listener in the list only once.
     */
    private final CopyOnWriteArrayList<SkillListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first getSkills or refresh. While it is null, the event handlers leave it
     * alone and only notify listeners.
     */
    private List<SkillInfo> skills;

    SkillProxyImpl(SkillProxyCache cache, MasterHub master, String connectionId) {
        super(master, "skill-proxy", connectionId);
        this.master = master;
        this.connectionId = connectionId;
        eventBus = new EventBus(this, master.getEventReceiver(), master.getMasterConnection());
        master.getEventReceiver().subscribe(this, "calrorex.event.action.SKILL_STARTED",
                new EventHub.Subscriber() {
                    @Override
                    public void onEvent(Event event) {
                        onSkillStarted(event);
                    }
                });
        master.getEventReceiver().subscribe(this, "calrorex.event.action.SKILL_STOPPED",
                new EventHub.Subscriber() {
                    @Override
                    public void onEvent(Event event) {
                        onSkillStopped(event);
                    }
                });
    }

    @Override
    public CompetingItemSource getService(String name) {
        return getService(connectionId, name);
    }

    @Override
    public void subscribeTo(EventListener eventListener, String path) {
        eventBus.subscribeTo(eventListener, path);
    }

    @Override
    public void subscribe(EventListener eventListener) {
        eventBus.subscribe(eventListener);
    }

    @Override
    public SkillClient getSkillClient() {
        // Builds a new client on every call. The name is "robot:" followed by this app's package
        // name.
        return Master.getInstance().getSkillBuilder("robot:" + master.getContext().getPackageName()).build();
    }

    @Override
    public synchronized List<SkillInfo> getSkills() {
        if (skills == null) {
            // The first call loads the list. If the load fails, skills becomes an empty list
            // rather than null, so later getSkills calls do not retry until refresh is called.
            refresh();
        }
        // Returns a copy, so callers cannot change the cache and later events do not change the
        // list they hold.
        return new ArrayList<>(skills);
    }

    /**
     * On failure the list is empty until the next refresh.
     */
    @Override
    public synchronized void refresh() {
        try {
            // The result is copied into an ArrayList, which the event handlers then add to and
            // remove from.
            skills = new ArrayList<>(ParcelableParam.from(
                    master.getMasterCaller().call("/master/skill/started").getParam(),
                    SkillInfoList.class).getParcelable().getSkillInfoList());
        } catch (CallException | ParcelableParam.InvalidParcelableParamException e) {
            LOGGER.error(e, "Get started skills failed.");
            skills = new ArrayList<>();
        }
    }

    @Override
    public void addListener(SkillListener skillListener) {
        listeners.addIfAbsent(skillListener);
    }

    @Override
    public void removeListener(SkillListener skillListener) {
        listeners.remove(skillListener);
    }

    /**
     * A skill stands in the list once: its index by name, or -1.
     */
    private int indexOf(String name) {
        // A linear scan by name. It is only called while holding the lock.
        for (int i = 0; i < skills.size(); i++) {
            if (skills.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void onSkillStarted(Event event) {
        try {
            SkillInfo skillInfo = ParcelableParam.from(event.getParam(), SkillInfo.class).getParcelable();
            // Only the list update is locked. Listeners are called after the lock is released, so
            // a slow listener does not block getSkills or refresh.
            synchronized (this) {
                // A name already in the list is not added again, which keeps names unique.
                // Listeners are still told about the event.
                if (skills != null && indexOf(skillInfo.getName()) < 0) {
                    skills.add(skillInfo);
                }
            }
            for (SkillListener listener : listeners) {
                listener.onSkillStarted(skillInfo);
            }
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            LOGGER.error(e, "Illegal skill started event.");
        }
    }

    private void onSkillStopped(Event event) {
        try {
            Bundle bundle = ParcelableParam.from(event.getParam(), Bundle.class).getParcelable();
            // Gives the Bundle this class's loader, so the SkillInfo and SkillStopCause values
            // inside can be unparceled.
            bundle.setClassLoader(getClass().getClassLoader());
            SkillInfo skillInfo = bundle.getParcelable("skill-info");
            SkillStopCause cause = bundle.getParcelable("skill-state-cause");
            synchronized (this) {
                // Gives -1 when the list is not loaded yet or the name is not in it. Nothing is
                // removed then, but listeners are still told.
                int index = skills == null ? -1 : indexOf(skillInfo.getName());
                if (index >= 0) {
                    skills.remove(index);
                }
            }
            for (SkillListener listener : listeners) {
                listener.onSkillStopped(skillInfo, cause);
            }
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            LOGGER.error(e, "Illegal skill stopped event.");
        }
    }
}
