package com.calrorex.master.call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.transport.chain.CompletionCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each request from the master to the component of this app that it names. A request names
 * its component in its context: type "skill", name = the component's class name (the master
 * learns the class from the app's declared components). A component registers its route while it
 * is created; when no route is registered the component is started with startService, the request
 * in the extra {@link #EXTRA_REQUEST}, and hands the request back in its onStartCommand.
 */
public class CallRouter {

    public static final String EXTRA_REQUEST = "master.intent.extra.request";

    private final Context context;
    private final ConcurrentHashMap<String, Route> routes = new ConcurrentHashMap<>();

    public CallRouter(Context context) {
        this.context = context;
    }

    public void addRoute(Class<?> componentClass, Route route) {
        routes.put(componentClass.getName(), route);
    }

    public void removeRoute(Route route) {
        routes.values().remove(route);
    }

    /**
     * The callback fails when the request names no component, or the component cannot be
     * started.
     */
    public void route(ParcelRequest request, CompletionCallback callback) {
        String component = request.getContext().getName();
        Route route = component == null ? null : routes.get(component);
        if (route != null) {
            route.onRoute(request);
            callback.onSuccess();
            return;
        }
        ComponentName started = null;
        try {
            started = component == null ? null : context.startService(new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), component))
                    .putExtra(EXTRA_REQUEST, request));
        } catch (IllegalStateException e) {
            // The component may not be started now; reported below.
        }
        if (started == null) {
            callback.onFailure(new IllegalStateException("Can NOT start component " + component));
            return;
        }
        callback.onSuccess();
    }

    public interface Route {
        void onRoute(ParcelRequest request);
    }
}
