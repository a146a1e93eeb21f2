package com.calrorex.master;

import android.content.Context;
import android.os.Handler;

import com.calrorex.master.call.CallMasterCallable;
import com.calrorex.master.call.IPCByMasterCallable;
import com.calrorex.master.event.EventHub;
import com.calrorex.master.service.ServiceManager;
import com.calrorex.master.service.ServiceRegistry;
import com.calrorex.transport.connection.Connection;

import java.util.concurrent.Executor;

/**
 * The parts of this process's link to the master that contexts, calls and competitions share.
 */
public interface MasterHub {

    Context getContext();

    IPCByMasterCallable getIpcCallable();

    /**
     * The main thread's handler; app callbacks run on it.
     */
    Handler getCallbackHandler();

    Connection getMasterConnection();

    EventHub getEventReceiver();

    CallMasterCallable getMasterCaller();

    ServiceManager getServiceManager();

    ServiceRegistry getServiceRegistry();

    Executors getExecutors();

    interface Executors {
        Executor getBackgroundExecutor();
    }
}
