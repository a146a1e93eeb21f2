/*
 * Builds and owns one of each part of this process's link to the master and exposes them to
 * framework code. The constructor wires the session, event hub, IPC callable, master caller,
 * service registry and router. start, run by Master.initialize, publishes the instance, creates
 * the global context, installs the converter and the splitter on the session chain, and only then
 * binds. Incoming messages are split into events, requests from the master, and responses to this
 * side's calls. Several getters are aliases that return the same object.
 */
package com.calrorex.master;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrorex.concurrent.EventLoop;
import com.calrorex.executor.looper.HandlerEventLoop;
import com.calrorex.master.call.CallMasterCallable;
import com.calrorex.master.call.CallRouter;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.component.ComponentInfoSource;
import com.calrorex.master.context.GlobalMasterContext;
import com.calrorex.master.event.EventHub;
import com.calrorex.master.event.LocalSubscriber;
import com.calrorex.master.service.ServiceManager;
import com.calrorex.master.service.ServiceRegistry;
import com.calrorex.master.skill.SkillLifecycle;
import com.calrorex.master.skill.SkillManager;
import com.calrorex.master.transport.handler.FromMasterRequestHandler;
import com.calrorex.master.transport.handler.MessageSplitter;
import com.calrorex.master.transport.handler.ParcelEventHandler;
import com.calrorex.master.transport.handler.ParcelMessageConverter;
import com.calrorex.master.transport.handler.RequestHandler;
import com.calrorex.master.transport.handler.ResponseCallbackHandler;
import com.calrorex.master.transport.marshall.MarshallerFactory;
import com.calrorex.master.transport.marshall.parcelable.ParcelableMarshallerFactory;
import com.calrorex.transport.connection.Connection;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The hub of this process's link to the master: one of each shared part. Framework code reaches
 * it through {@link #get()} once {@link Master#initialize} has run.
 */
public final class Unsafe implements MasterHub {

    /**
     * Set in start, not in the constructor, so get throws until the hub has been started.
     */
    private static volatile Unsafe sInstance;

    private final Context context;
    /**
     * Bound to the main looper, so everything posted through it reaches app code on the main
     * thread.
     */
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final MasterSession session;
    private final EventHub eventHub;
    private final IPCByMasterCallable ipcCallable;
    private final CallMasterCallable masterCaller;
    private final ServiceManager serviceManager = new ServiceManager();
    private final ServiceRegistry serviceRegistry;
    /**
     * A cached pool that creates threads on demand and reuses idle ones; handed out through
     * getExecutors.
     */
    private final ExecutorService backgroundExecutor = java.util.concurrent.Executors.newCachedThreadPool();
    private final SkillParamCache skillParamCache = new SkillParamCache();
    private final ComponentInfoSource componentInfoSource = new ComponentInfoSource();
    private final CallRouter callRouter;
    private final SkillLifecycle skillLifecycle = new SkillLifecycle(callbackHandler);
    private final MarshallerFactory parcelableMarshallerFactory = new ParcelableMarshallerFactory();
    /**
     * Call processing and skill intake each get their own HandlerEventLoop, so tasks on one loop
     * do not queue behind tasks on the other.
     */
    private final EventLoop callProcessLoop = EventLoop.of(new HandlerEventLoop());
    private final EventLoop skillProcessLoop = EventLoop.of(new HandlerEventLoop());
    private GlobalMasterContext globalContext;

    Unsafe(Context context) {
        this.context = context;
        session = new MasterSession(context);
        eventHub = new EventHub(callbackHandler);
        // Construction order matters: the IPC callable needs the session and the event hub, the
        // master caller needs the IPC callable, and the registry needs the master caller.
        ipcCallable = new IPCByMasterCallable(session, eventHub);
        masterCaller = new CallMasterCallable(context.getPackageName(), "master", ipcCallable);
        serviceRegistry = new ServiceRegistry(masterCaller);
        callRouter = new CallRouter(context);
    }

    /**
     * @throws IllegalStateException before Master is initialized
     */
    public static Unsafe get() {
        Unsafe unsafe = sInstance;
        if (unsafe == null) {
            throw new IllegalStateException("Master is not initialized. Call Master.initialize first.");
        }
        return unsafe;
    }

    /**
     * Builds the chain and starts connecting to the master.
     */
    void start() {
        sInstance = this;
        // globalContext stays null until this point, so getGlobalContext returns null if it is
        // read before start.
        globalContext = new GlobalMasterContext(this);
        // The converter is added to the chain before the splitter.
        session.getChain().addHandler(new ParcelMessageConverter());
        // Events go to the event hub, requests are handled with the router and with a handler
        // built over the skill manager and the service manager, and responses go back to the IPC
        // callable that sent the calls.
        session.getChain().addHandler(new MessageSplitter(
                new ParcelEventHandler(eventHub, eventHub),
                new RequestHandler(callRouter,
                        new FromMasterRequestHandler(new SkillManager(globalContext), serviceManager)),
                new ResponseCallbackHandler(ipcCallable)));
        // Binding comes last, so anything the master sends meets a fully built chain.
        session.connect();
    }

    GlobalMasterContext getGlobalContext() {
        return globalContext;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context;
    }

    @Override
    public IPCByMasterCallable getIpcCallable() {
        return ipcCallable;
    }

    public IPCByMasterCallable getIpcByMasterCallable() {
        return ipcCallable;
    }

    @Override
    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public Handler getHandlerOnMainThread() {
        return callbackHandler;
    }

    @Override
    public Connection getMasterConnection() {
        return session;
    }

    @Override
    public EventHub getEventReceiver() {
        return eventHub;
    }

    public LocalSubscriber getSubscriberInternal() {
        return eventHub;
    }

    @Override
    public CallMasterCallable getMasterCaller() {
        return masterCaller;
    }

    public CallMasterCallable getGlobalCallMasterCallable() {
        return masterCaller;
    }

    @Override
    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    @Override
    public ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    @Override
    public Executors getExecutors() {
        // A new wrapper on every call, always over the same pool.
        return new Executors() {
            @Override
            public Executor getBackgroundExecutor() {
                return backgroundExecutor;
            }
        };
    }

    public SkillParamCache getSkillParamCache() {
        return skillParamCache;
    }

    public ComponentInfoSource getComponentInfoSource() {
        return componentInfoSource;
    }

    /**
     * A component's calls are known once its methods are loaded, in its own onCreate, so there is
     * nothing to wait for.
     */
    public void waitUntilComponentsValidated() {
    }

    public CallRouter getCallRouter() {
        return callRouter;
    }

    /**
     * The factory of this content type, or null; "content-type/parcelable" is the one built in.
     */
    public MarshallerFactory getMarshallerFactory(String contentType) {
        // Exact string match; any other content type, including null, returns null.
        return parcelableMarshallerFactory.contentType().equals(contentType)
                ? parcelableMarshallerFactory : null;
    }

    /**
     * Where skill methods run.
     */
    public EventLoop getCallProcessLoop() {
        return callProcessLoop;
    }

    /**
     * Where requests routed to skill components are taken in.
     */
    public EventLoop getSkillProcessLoop() {
        return skillProcessLoop;
    }

    public SkillLifecycle getSkillLifecycle() {
        return skillLifecycle;
    }
}
