/*
 * Shared state for event receivers: per-uuid maps of action and IBinder, plus one skill name. The
 * two maps are filled separately, so a uuid can have an action without a binder or the reverse,
 * and getUuidSet reflects only the action map.
 */
package com.calrorex.mini.sysevent.receiver.base;

import android.os.IBinder;
import android.support.annotation.Keep;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public abstract class BaseReceiver<T> implements EventCallback<T> {

    /**
     * ConcurrentHashMap rejects null keys and values, so adding a null uuid, action or binder
     * throws.
     */
    private Map<String, IBinder> mUBPairs = new ConcurrentHashMap<>();

    private Map<String, String> mUAPairs = new ConcurrentHashMap<>();

    private String mSkillName;

    /**
     * Read-only live view: it changes as pairs are added or cleared, and callers cannot remove
     * from it.
     */
    public  Set<String> getUuidSet() {
        return Collections.unmodifiableSet(mUAPairs.keySet());
    }

    public String getAction(String uuid) {
        return mUAPairs.get(uuid);
    }

    public  void addUuidActionPairs(String uuid, String action) {
        mUAPairs.put(uuid, action);
    }

    public String getSkillName() {
        return mSkillName;
    }

    public void setSkillName(String skillName) {
        this.mSkillName = skillName;
    }

    public void addBinder(String uuid, IBinder binder) {
        mUBPairs.put(uuid, binder);
    }

    public IBinder getBinder(String uuid) {
        return mUBPairs.get(uuid);
    }

    /**
     * The skill name is left unchanged.
     */
    public void clear() {
        mUAPairs.clear();
        mUBPairs.clear();
    }
}
