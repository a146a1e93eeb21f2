/*
 * Keeps a process-wide registry that maps module classes to their ModuleCreator. A one-time
 * initialize call stores the application context and passes it to Master.initialize. declare and
 * getModuleCreator share the creator map under the map's own lock. Those two methods and
 * appContext throw IllegalStateException until initialize has run.
 */
package com.calrorex.service;

import android.content.Context;

import com.calrorex.master.Master;
import com.calrorex.ulog.FwLoggerFactory2;
import com.calrorex.ulog.Logger;

import java.util.HashMap;

public class ServiceModules {

    private static final Logger LOGGER = FwLoggerFactory2.getLogger("ServiceModules");

    /**
     * Volatile, so the unlocked null checks in initialize and checkInitialization see a context
     * published by another thread.
     */
    private static volatile Context sAppContext;
    private static final HashMap<Class<?>, ModuleCreator<?>> sModuleCreators
            = new HashMap<>();

    private ServiceModules() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("ServiceModules initialized with null context.");
        }

        // A repeat call after setup returns silently here. The warning below is logged only when
        // another thread finished setup between the two checks.
        if (sAppContext == null) {

            synchronized (ServiceModules.class) {
                if (sAppContext != null) {
                    LOGGER.w("ServiceModules has been initialized before.");
                    return;
                }

                // Stores the application context rather than the context the caller passed.
                sAppContext = context.getApplicationContext();
                Master.initialize(sAppContext);
            }
        }
    }

    public static <M> void declare(Class<M> moduleClass, ModuleCreator<M> creator) {
        checkInitialization();

        synchronized (sModuleCreators) {
            // A second declare for the same class throws IllegalStateException and keeps the first.
            if (sModuleCreators.containsKey(moduleClass)) {
                throw new IllegalStateException(
                        "Module " + moduleClass.getSimpleName() + " has already been declared.");
            }
            sModuleCreators.put(moduleClass, creator);
        }
    }

    private static void checkInitialization() {
        if (sAppContext == null) {
            synchronized (ServiceModules.class) {
                if (sAppContext == null) {
                    throw new IllegalStateException("ServiceModules MUST be initialized first.");
                }
            }
        }
    }

    public static <M> ModuleCreator<M> getModuleCreator(Class<M> moduleClass)
            throws ModuleNotFoundException {

        checkInitialization();
        synchronized (sModuleCreators) {
            // The unchecked cast holds because declare only pairs a Class<M> with a
            // ModuleCreator<M>. A class that was never declared throws ModuleNotFoundException
            // instead.
            ModuleCreator<M> moduleCreator = (ModuleCreator<M>) sModuleCreators.get(moduleClass);
            if (moduleCreator == null) {
                throw new ModuleNotFoundException();
            }

            return moduleCreator;
        }
    }

    public static Context appContext() {
        checkInitialization();

        return sAppContext;
    }
}
