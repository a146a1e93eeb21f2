/*
 * Caches manager objects by name in a map guarded by a read-write lock. Each lookup first tries a
 * shared read, and on a miss takes the exclusive lock, checks again and stores whatever
 * createManager returns.
 */
package com.calrorex.master.manager;

import com.calrorex.master.Unsafe;
import com.calrorex.master.context.MasterContext;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ServiceManager {

    private final MasterContext mContext;
    private final Unsafe mUnsafe;

    private final HashMap<String, Object> mManagers = new HashMap<String, Object>();
    private final ReentrantReadWriteLock mManagersLock = new ReentrantReadWriteLock();

    public ServiceManager(MasterContext context, Unsafe unsafe) {
        mContext = context;
        mUnsafe = unsafe;
    }

    public Object getSystemManager(String name) {
        // The read lock lets many threads look up cached managers at once.
        mManagersLock.readLock().lock();
        try {
            Object manager = mManagers.get(name);
            if (manager != null) {
                return manager;
            }
        } finally {
            mManagersLock.readLock().unlock();
        }

        // A ReentrantReadWriteLock read lock cannot be upgraded, so it is released before the
        // write lock is taken.
        mManagersLock.writeLock().lock();
        try {
            // Checked again because another thread may have stored this name between the two
            // locks.
            Object manager = mManagers.get(name);
            if (manager != null) {
                return manager;
            }

            // Runs under the write lock, so for a given name at most one thread creates at a time.
            manager = createManager(name);
            mManagers.put(name, manager);
            return manager;
        } finally {
            mManagersLock.writeLock().unlock();
        }
    }

    private Object createManager(String name) {
        return null;
    }
}
