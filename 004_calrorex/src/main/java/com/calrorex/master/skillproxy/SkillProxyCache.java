package com.calrorex.master.skillproxy;

import com.calrorex.master.MasterHub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Maps connection ids to SkillProxy instances and creates one on first request. A read-write lock
 * guards the map.
 */
public class SkillProxyCache {

    private final MasterHub master;

    private final HashMap<String, SkillProxy> proxies = new HashMap<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public SkillProxyCache(MasterHub master) {
        this.master = master;
    }

    public SkillProxy getProxy(String connectionId) {
        lock.readLock().lock();
        try {
            SkillProxy proxy = proxies.get(connectionId);

            if (proxy != null) {
                return proxy;
            }
        } finally {
            // Must be released first, because ReentrantReadWriteLock cannot upgrade a read lock.
            // Taking the write lock while holding it would deadlock.
            lock.readLock().unlock();
        }

        // Check again under the write lock before creating a new proxy
        lock.writeLock().lock();
        try {
            SkillProxy proxy = proxies.get(connectionId);

            if (proxy != null) {
                return proxy;
            }

            proxy = new SkillProxyImpl(this, master, connectionId);

            proxies.put(connectionId, proxy);

            return proxy;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Matches by identity and removes every entry holding this proxy, so a proxy stored under
     * several ids leaves all of them.
     */
    void remove(SkillProxy proxy) {
        lock.writeLock().lock();
        try {
            Iterator<Map.Entry<String, SkillProxy>> iterator = proxies.entrySet().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getValue() == proxy) {
                    iterator.remove();
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
