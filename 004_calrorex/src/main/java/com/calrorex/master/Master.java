/*
 * Holds the process-wide SDK singleton and hands out the objects that apps call through.
 * initialize builds one Unsafe hub from the application context, publishes the Master, then starts
 * the hub, which builds the message chain and begins binding. get throws until the Master is
 * published. Interactors are cached per name in a synchronized map, while each skill builder makes
 * a fresh SkillClient that calls through the hub's IPC callable and delivers results on the hub's
 * callback handler.
 */
package com.calrorex.master;

import android.content.Context;
import android.os.Handler;

import com.calrorex.master.call.MasterIpcCallable;
import com.calrorex.master.call.SkillCall;
import com.calrorex.master.context.GlobalMasterContext;
import com.calrorex.master.interactor.MasterInteractor;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;

import java.util.HashMap;

/**
 * Entry point of the SDK. Initialize it once, in Application.onCreate; it then links this process
 * to the robot's master.
 */
public class Master {

    /**
     * Volatile so that get, which reads it without the lock, sees the Master that initialize
     * published under the class lock.
     */
    private static volatile Master sInstance;

    private final Unsafe hub;
    private final HashMap<String, MasterInteractor> interactors = new HashMap<>();

    private Master(Unsafe hub) {
        this.hub = hub;
    }

    public static void init(Context context) {
        initialize(context);
    }

    /**
     * Later calls do nothing.
     */
    public static void initialize(Context context) {
        // The check and the assignment share the class lock, so two racing callers build only one
        // hub; the second caller returns at the null check.
        synchronized (Master.class) {
            if (sInstance != null) {
                return;
            }
            // Passing the application context means the hub keeps the process-wide context and not
            // the component that happened to call.
            Unsafe hub = new Unsafe(context.getApplicationContext());
            sInstance = new Master(hub);
            // Started only after sInstance is set; start is what creates the global context and
            // publishes the hub for Unsafe.get.
            hub.start();
        }
    }

    /**
     * @throws IllegalStateException before initialize
     */
    public static Master get() {
        Master master = sInstance;
        if (master == null) {
            throw new IllegalStateException("Master is not initialized. Call Master.initialize first.");
        }
        return master;
    }

    public static Master getInstance() {
        return get();
    }

    public GlobalMasterContext getGlobalContext() {
        return hub.getGlobalContext();
    }

    /**
     * getClient and getService both return the same global context that getGlobalContext returns.
     */
    public GlobalMasterContext getClient() {
        return hub.getGlobalContext();
    }

    public GlobalMasterContext getService() {
        return hub.getGlobalContext();
    }

    /**
     * One interactor per name; the name is who calls (e.g. "robot:" + package name).
     */
    public MasterInteractor getOrCreateInteractor(String name) {
        // Locking the map makes the lookup and the put one step, so concurrent callers with the
        // same name receive the same interactor.
        synchronized (interactors) {
            MasterInteractor interactor = interactors.get(name);
            if (interactor == null) {
                interactor = new MasterInteractor(hub, name);
                interactors.put(name, interactor);
            }
            return interactor;
        }
    }

    public SkillClientBuilder getSkillBuilder(String name) {
        return new SkillClientBuilder(name);
    }

    public class SkillClientBuilder {

        private final String name;

        SkillClientBuilder(String name) {
            this.name = name;
        }

        /**
         * Each build makes a new client whose request context has type "skill", the builder's name
         * and the context name "global-context"; its calls use a fresh config builder of their
         * own.
         */
        public SkillClient build() {
            return new SkillClientImpl(hub.getIpcCallable(), hub.getCallbackHandler(),
                    new ParcelRequestContext.Builder("skill", name)
                            .setContextName("global-context")
                            .build());
        }
    }

    private static class SkillClientImpl extends SkillCall implements SkillClient {

        SkillClientImpl(MasterIpcCallable ipcCallable, Handler callbackHandler,
                        ParcelRequestContext requestContext) {
            super(ipcCallable, callbackHandler, requestContext, new ParcelRequestConfig.Builder());
        }

        @Override
        public Cancelable call(String path, ResponseCallback callback) {
            // With a null param the request carries no param; callAsync marks the request as
            // having a callback only when callback is non-null.
            return callAsync(path, null, callback);
        }

        @Override
        public Cancelable call(String path, Param param, ResponseCallback callback) {
            return callAsync(path, param, callback);
        }
    }
}
