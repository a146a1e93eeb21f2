/*
 * Android Service base that receives skill requests and runs them on reflected handler methods.
 * onCreate loads a path-to-SkillMethod map and registers a route, whose onRoute posts each request
 * onto the skill process loop. There handleRequest builds a ResultReplier, resolves the
 * SkillIntent and any custom parameter, then posts the handler call onto the call process loop.
 * mProcessing is shared by both loops under the component's monitor, while requests arriving
 * through the start intent enter via the master connection.
 */
package com.calrorex.master.call;

import android.app.Service;
import android.content.Intent;

import com.calrorex.master.Master;
import com.calrorex.master.SkillParamCache;
import com.calrorex.master.Unsafe;
import com.calrorex.master.annotation.CallAnnotationsLoader;
import com.calrorex.master.compat.ForegroundService;
import com.calrorex.master.component.ComponentInfoSource;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.skill.MasterSkill;
import com.calrorex.master.skill.Replier;
import com.calrorex.master.skill.ResultReplier;
import com.calrorex.master.skill.SkillCallInfo;
import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.skill.exception.IntentException;
import com.calrorex.master.transport.marshall.MarshallerFactory;
import com.calrorex.master.transport.message.IPCResponder;
import com.calrorex.master.transport.message.parcel.ParcelMessage;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.connection.Connection;
import com.calrorex.transport.connection.OutgoingCallback;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.ulog.Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSkillComponent extends Service {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("AbstractSkillComponent");

    private ComponentInfoSource mComponentInfoSource;
    private Unsafe mUnsafe;
    private SkillParamCache mSkillParamCache;
    private final CallRoute mCallRoute = new CallRoute();

    /**
     * Maps a request path to its handler; null until onCreate fills it.
     */
    private Map<String, SkillMethod> mCalls;

    /**
     * Repliers of requests still in flight, keyed by request id, so that a later cancel-previous
     * request can find and cancel one.
     */
    private final HashMap<String, ResultReplier> mRepliers = new HashMap<>();
    /**
     * Request now running on the call process loop, or null; guarded by the component's monitor
     * because both loops touch it.
     */
    private Request mProcessing;

    /**
     * The param cache and component info source are read from unsafe once here and reused for
     * every request.
     */
    protected AbstractSkillComponent(Unsafe unsafe) {
        mUnsafe = unsafe;
        mSkillParamCache = unsafe.getSkillParamCache();
        mComponentInfoSource = unsafe.getComponentInfoSource();
    }

    /**
     * Order matters: the foreground start and the Master check come first, the method map is
     * loaded only after components are validated, and the route is registered before the
     * onCallableCreate hook runs.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        ForegroundService.start(this);

        // Master.get throws IllegalStateException when Master is not initialised; it is rethrown
        // with a message saying where initialisation belongs.
        try {
            Master.get();
        } catch (IllegalStateException e) {
            throw new IllegalStateException("You should initialize Master first in your " +
                    "Application.onCreate");
        }
        // Waits for validation because the handler map below is built from mComponentInfoSource.
        mUnsafe.waitUntilComponentsValidated();
        mCalls = CallAnnotationsLoader.loadSkillMethods(getClass(), mComponentInfoSource);

        mUnsafe.getCallRouter().addRoute(getClass(), mCallRoute);

        onCallableCreate();
    }

    public abstract String getName();

    /**
     * Hook run at the end of onCreate, after the route is registered.
     */
    protected void onCallableCreate() {
    }

    /**
     * onStart, onRebind and onUnbind are final and only delegate to Service, so subclasses cannot
     * change them.
     */
    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    // Passes a request delivered through the start intent on to the master connection
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, carries no request, so nothing is posted;
        // START_STICKY is returned on every path.
        if (intent == null) {
            return START_STICKY;
        }

        ParcelRequest parcelRequest;
        try {
            parcelRequest = (ParcelRequest) intent.getParcelableExtra("master.intent.extra.request");
            if (parcelRequest != null) {
                postRequestToConnection(parcelRequest);
            }
        } catch (ClassCastException e) {
            // An extra of some other Parcelable type is logged and dropped.
            LOGGER.e(e);
        }

        return START_STICKY;
    }

    /**
     * Feeds the request into the connection's read side as if it came over IPC; success needs no
     * action and failure is only logged.
     */
    private void postRequestToConnection(ParcelRequest parcelRequest) {
        mUnsafe.getMasterConnection().onRead(new ParcelMessage(parcelRequest),
                new OutgoingCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LOGGER.e(e, "Request from onStartCommand pass to pipeline failed.");
                    }
                });
    }

    /**
     * Called when the incoming intent has no matching skill method in this component.
     *
     * @param intent  the intent
     * @param replier the replier
     */
    protected void onIntent(SkillIntent intent, Replier replier) {
        replier.replyFailure(new IntentException(501, "Not implemented."));
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Runs on the skill process loop, posted there by CallRoute.
     */
    private void handleRequest(final ParcelRequest request) {
        // A cancel-previous request does no work of its own: it cancels the earlier request's
        // replier if that is still registered, and gets no reply itself.
        if (request.getConfig().isCancelPrevious()) {
            ResultReplier cancelReplier = mRepliers.get(request.getConfig().getPreviousRequestId());
            if (cancelReplier != null) {
                cancelReplier.cancel(mUnsafe.getHandlerOnMainThread());
            }

            return;
        }

        final ResultReplier replier = newRemoteResultReplier(mUnsafe.getMasterConnection(), request);
        replier.startTimeoutTimingIfCan();
        mRepliers.put(request.getId(), replier);

        // Removal is posted to the skill process loop rather than done inside the callback.
        replier.setUnavailableListener(new IPCResponder.UnavailableListener() {

            @Override
            public void onUnavailable() {
                mUnsafe.getSkillProcessLoop().post(new Runnable() {
                    @Override
                    public void run() {
                        mRepliers.remove(request.getId());
                    }
                });
            }
        });

        try {
            Param param = request.getParam();
            SkillIntent intent;
            // When the param type is EmptyParam, the intent is taken from the skill param cache by
            // this request's id instead of being decoded from the param.
            if (!"EmptyParam".equals(param.getType())) {
                intent = ParcelableParam.from(param, SkillIntent.class).getParcelable();
            } else {
                intent = mSkillParamCache.getSkillIntent(request.getId());
            }

            replier.setSkillIntent(intent);
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            // An undecodable parcel ends the request with a 400 failure.
            replier.replyFailure(new IntentException(400, "receiver ParcelableParam error!!!"));
            return;
        }

        synchronized (AbstractSkillComponent.this) {
            // Only a diagnostic: if the call loop has spent 20 000 ms or more on one request, an
            // error is logged, but this request is still handled and queued behind it.
            if (mProcessing != null) {
                if (System.currentTimeMillis() - mProcessing.getWhen() >= 20 * 1000) {
                    LOGGER.e("Call processing too long. > 20s.");
                }
            }
        }

        final SkillIntent intent = replier.getSkillIntent();
        // Handlers are keyed by request path; an unknown path falls back to onIntent, still run on
        // the call loop, which by default replies 501.
        final SkillMethod method = mCalls.get(request.getPath());

        if (null == method) {

            runInCallLoop(request, new Runnable() {
                @Override
                public void run() {
                    onIntent(intent, replier);
                }
            });
            return;
        }

        Object paramObj = null;
        // An intent from this same package already holds the parameter as an object, so nothing is
        // unmarshalled; otherwise bytes are decoded only when the handler declares a custom
        // parameter type.
        if (null != intent && getPackageName().equals(intent.getPackageName())) {
            paramObj = intent.getParamObj();
        } else if (null != method.customParamType && null != intent && null != intent.getParamBytes()) {
            // The intent's content type picks the marshaller; an unsupported type or an
            // IOException while decoding ends the request with a 400 failure before the skill is
            // started.
            MarshallerFactory marshallerFactory = mUnsafe.getMarshallerFactory(intent.getContentType());
            if (null == marshallerFactory) {
                replier.replyFailure(new IntentException(400, "receiver can not handle contentType:" + intent.getContentType()));
                return;
            }

            try {
                paramObj = marshallerFactory.create().unmarshall(intent.getParamBytes(), method.customParamType);
            } catch (IOException e) {
                replier.replyFailure(new IntentException(400, "can not unmarshall param!!!"));
                return;
            }
        }

        // The skill is started or resumed on the skill loop before the call is queued, and paused
        // or stopped on the call loop after the handler returns, as the path's SkillCallInfo says.
        startOrResumeSkillIfNeeded();

        final Object paramObjF = paramObj;
        runInCallLoop(request, new Runnable() {
            @Override
            public void run() {
                try {
                    method.invokeMethod(AbstractSkillComponent.this, intent, paramObjF, replier);
                    pauseOrStopSkillIfNeeded(mComponentInfoSource.getSkillCallInfo(request.getPath()));
                } catch (IllegalAccessException e) {
                    // Reflection failures, including exceptions thrown by the handler, are
                    // rethrown unchecked on the call loop, and the pause-or-stop step is then
                    // skipped.
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Wraps a task so that mProcessing names its request while it runs; the long-call check in
     * handleRequest reads it from the skill loop.
     */
    private void runInCallLoop(final ParcelRequest request, final Runnable runnable) {
        mUnsafe.getCallProcessLoop().post(new Runnable() {
            @Override
            public void run() {
                synchronized (AbstractSkillComponent.this) {
                    mProcessing = request;
                }
                runnable.run();
                synchronized (AbstractSkillComponent.this) {
                    mProcessing = null;
                }
            }
        });
    }

    private void startOrResumeSkillIfNeeded() {
        mUnsafe.getSkillLifecycle().startOrResumeSkillSdkSide((MasterSkill) this);
    }

    /**
     * A pause call pauses the skill, otherwise a stop call stops it; a call that is neither leaves
     * it running.
     */
    private void pauseOrStopSkillIfNeeded(SkillCallInfo callInfo) {
        if (callInfo.isPauseCall()) {
            mUnsafe.getSkillLifecycle().pauseSkillSdkSide((MasterSkill) this);
        } else if (callInfo.isStopCall()) {
            mUnsafe.getSkillLifecycle().stopSkillSdkSide((MasterSkill) this);
        }
    }

    /**
     * Protected factory; the replier answers over the given connection through an IPCResponder
     * bound to this request.
     */
    protected ResultReplier newRemoteResultReplier(Connection connection, ParcelRequest request) {
        return new ResultReplier(new IPCResponder(connection, request), mUnsafe);
    }

    /**
     * The route is removed before the onCallableDestroy hook runs.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mUnsafe.getCallRouter().removeRoute(mCallRoute);
        onCallableDestroy();
    }

    protected void onCallableDestroy() {
    }

    /**
     * Entry point from the call router. It only posts the request onto the skill process loop, so
     * handleRequest and every mRepliers access run on that one loop.
     */
    private class CallRoute implements CallRouter.Route {

        @Override
        public void onRoute(final ParcelRequest request) {
            mUnsafe.getSkillProcessLoop().post(new Runnable() {
                @Override
                public void run() {
                    handleRequest(request);
                }
            });
        }
    }
}
