/*
 * Client for a remote voice system service that follows a media-player lifecycle. Construction
 * synchronously registers the calling process with the service and derives a session key. After
 * that, prepare, start, stop, reset and release each send a request tagged with that session and
 * get the reply through a callback. Events published for the session come back through an inner
 * receiver, which forwards volume and stop commands to registered callbacks and unsubscribes on
 * release. A binder fetched from a content provider lets the client notice when the service dies,
 * and that death also fires the stop callback.
 */
package com.calrorex.mini.voice;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.protobuf.Any;
import com.google.protobuf.FloatValue;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.mini.voice.protos.VoiceProto;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FakeMediaPlayer {
    private static final String TAG = "FakeMediaPlayer";
    /**
     * Kept so the inner receiver can unsubscribe itself when a RELEASE event arrives.
     */
    private final MasterContext masterContext;
    /**
     * Proxy to the voice system service; every request from this class goes through it.
     */
    private final ServiceProxy voicer;
    private final VoiceProto.Source source;
    /**
     * Built once in the constructor, sent in every later request and used as the key for the event
     * subscription.
     */
    private String session;
    /**
     * Subscription for session events; null after a RELEASE event has unsubscribed it.
     */
    private InnerEventReceiver receiver;

    /**
     * Must be set before the service sends SET_VOLUME, otherwise the inner receiver throws
     * IllegalStateException.
     */
    private OnSetVolumeCallback setVolumeCallback;
    /**
     * Must be set before a STOP event arrives, otherwise the inner receiver throws
     * IllegalStateException; also fired on service death.
     */
    private OnStopCallback stopCallback;

    private FakeMediaPlayer(MasterContext context, VoiceProto.Source source) throws VoiceException {
        // A null context is rejected with code 400 before any service call is made.
        if (context == null) throw new VoiceException(400, "master context can't be null");
        this.masterContext = context;
        this.source = source;
        voicer = context.createSystemServiceProxy("voice");
        // The create call below is synchronous, so the main-thread warning for sync calls is
        // turned off on this proxy; later requests pass callbacks instead.
        voicer.setConfiguration(new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).build());
        try {
            // Sends CREATE with this process's pid, uid and the requested source packed as Any,
            // and waits for the Response or a CallException.
            Response resp = voicer.call(
                    "/create",
                    ProtoParam.create(
                            VoiceProto.Request.newBuilder().setCmd(VoiceProto.Cmd.CREATE)
                                    .setData(Any.pack(
                                            VoiceProto.VoiceProcess.newBuilder()
                                                    .setPid(android.os.Process.myPid())
                                                    .setUid(android.os.Process.myUid())
                                                    .setSource(source)
                                                    .build())).build()));
            // The session key joins the request id, pid and uid with dashes; for example request
            // id 17, pid 4021 and uid 10123 give "17-4021-10123".
            session = resp.getRequestId() + "-" + android.os.Process.myPid() + "-" + android.os.Process.myUid();
            // The receiver field is assigned inside the subscribe call, so it holds the very
            // instance that a RELEASE event later unsubscribes.
            context.subscribe(receiver = new InnerEventReceiver(), session);
            // Death linking runs only after a successful create, and its failures are logged
            // rather than thrown.
            linkToServiceDeath();
        } catch (CallException e) {
            // Keeps the CallException's code so the caller sees the service's error code in the
            // VoiceException.
            throw new VoiceException(e.getCode(), "create MiniMediaPlayer ->" + e.getMessage());
        }
    }

    /**
     * Only way to build an instance; throws VoiceException when the context is null or the create
     * call fails.
     */
    public static FakeMediaPlayer create(MasterContext context, VoiceProto.Source source) throws VoiceException {
        return new FakeMediaPlayer(context, source);
    }

    /**
     * Binder from the provider that tracks the service's lifetime; null when it could not be
     * fetched or after release has unlinked it.
     */
    private volatile IBinder binder = null;
    /**
     * Called when the process holding the binder dies; the stop callback is reused, so the owner
     * learns of the death the same way as of a STOP event.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "!!!!!!VoiceService died!!!!!!");
            if (stopCallback != null) {
                stopCallback.onStop();
            }
        }
    };

    /**
     * Fetches a Bundle from the provider and links deathRecipient to the binder it holds under
     * "lifeBinder". Any failure along the way leaves binder null, and the player then works
     * without death notice.
     */
    private void linkToServiceDeath() {
        Bundle bundle = null;
        try {
            Context context = getContext();
            if (context != null) {
                Uri uri = Uri.parse("content://com.calrorex.mimi.voice.BinderProvider");
                // An unstable client is used so that the provider process dying does not take this
                // process down; the client is closed in finally even when call throws.
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                if (client != null) {
                    try {
                        bundle = client.call("@", null, null);
                    } finally {
                        client.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        if (bundle != null) {
            binder = bundle.getBinder("lifeBinder");
            if (binder != null) {
                try {
                    // release passes the same flag value to unlinkToDeath.
                    binder.linkToDeath(deathRecipient, 1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Context mContext;

    // Lazily obtains the application context through ActivityThread reflection
    private Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        // The unlocked check above skips the lock once a context is cached. If reflection fails,
        // mContext stays null and the next call tries again.
        synchronized (this) {
            if (mContext == null) {
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method method = activityThread.getDeclaredMethod("currentApplication");
                    // currentApplication is static, hence the null receiver passed to invoke.
                    mContext = (Context) method.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mContext;
        }
    }

    /**
     * Parses each session event as a FakeEvent and acts on its command; commands other than the
     * three handled below are ignored.
     */
    private class InnerEventReceiver implements EventReceiver {
        @Override
        public void onReceive(MasterContext masterContext, Event event) {
            try {
                ProtoParam param = ProtoParam.from(event.getParam(), VoiceProto.FakeEvent.class);
                VoiceProto.FakeEvent data = (VoiceProto.FakeEvent) param.getProtoMessage();
                switch (data.getCmd()) {
                    case SET_VOLUME: {
                        Log.w(TAG, "Source =" + source.name() + ", session =" + session + ", set volume.");
                        if (setVolumeCallback != null) {
                            // The volume arrives as a FloatValue packed in Any; an Any holding
                            // another type makes unpack throw InvalidProtocolBufferException,
                            // which the catch below prints.
                            FloatValue value = data.getData().unpack(FloatValue.class);
                            setVolumeCallback.onSetVolume(value.getValue());
                        } else {
                            // This exception is not one of the caught types, so it leaves
                            // onReceive and reaches whatever delivered the event.
                            throw new IllegalStateException("FakeMediaPlayer no set VolumeCallback");
                        }
                    }
                    break;
                    case STOP: {
                        Log.w(TAG, "Source =" + source.name() + ", session =" + session + ", stop.");
                        if (stopCallback != null) {
                            stopCallback.onStop();
                        } else {
                            throw new IllegalStateException("FakeMediaPlayer no set StopCallback");
                        }
                    }
                    break;
                    case RELEASE: {
                        Log.w(TAG, "Source =" + source.name() + ", session =" + session + ", release.");
                        // The null check makes a repeated RELEASE event a no-op instead of a
                        // second unsubscribe.
                        if (receiver != null) {
                            FakeMediaPlayer.this.masterContext.unsubscribe(receiver);
                            receiver = null;
                        }
                    }
                    break;
                }
            } catch (ProtoParam.InvalidProtoParamException | InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDataSource(String path) {
        //no used
    }

    /**
     * Sends PREPARE and only logs the outcome, so callers cannot learn whether it succeeded.
     */
    public void prepare() {
        voicer.call(
                "/prepare",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.PREPARE)
                                .setSession(session)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.v(TAG, "FakeMediaPlayer->prepare() success.");
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e(TAG, "FakeMediaPlayer's prepare failure: " + e.getMessage());
                    }
                });
    }

    /**
     * Reports true to the listener once the service answers START; a null listener is allowed and
     * the result is then dropped.
     */
    public void start(final ResponseListener<Boolean> listener) {
        voicer.call(
                "/start",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.START)
                                .setSession(session)
                                .build()),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        if (listener != null) {
                            listener.onResponseSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        if (listener != null) {
                            // Appending an empty string turns a null message into the text "null",
                            // so this listener never receives a null message.
                            listener.onFailure(e.getCode(), e.getMessage() + "");
                        }
                    }
                });
    }

    public void pause() {
        //no used
    }

    /**
     * Sends STOP and only logs the result; the listener overload below exists to observe it.
     */
    public void stop() {
        voicer.call(
                "/stop",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.STOP)
                                .setSession(session)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.v(TAG, "FakeMediaPlayer->stop() success.");
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e(TAG, "FakeMediaPlayer->stop() critical status sync failure: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends the same STOP request as stop(), but forwards success as null and failure with the
     * service code and raw message, which may be null here.
     */
    public void stop(final ResponseListener<Void> listener) {
        voicer.call(
                "/stop",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.STOP)
                                .setSession(session)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.v(TAG, "FakeMediaPlayer->stop() success.");
                        if (listener != null) {
                            listener.onResponseSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e(TAG, "FakeMediaPlayer->stop() critical status sync failure: " + e.getMessage());
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends RESET; failure is logged only at verbose level, unlike the error-level logs of stop
     * and release.
     */
    public void reset() {
        voicer.call(
                "/reset",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.RESET)
                                .setSession(session)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.v(TAG, "FakeMediaPlayer->reset() success.");
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.v(TAG, "FakeMediaPlayer->reset() failure: " + e.getMessage());
                    }
                });
    }

    public void isPlaying() {
        //no used
    }

    /**
     * Guards the unlink below so that the death recipient is detached at most once across repeated
     * or concurrent release calls.
     */
    private AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Detaches death notification first, so a later service death no longer fires the stop
     * callback, then asks the service to release the session. Only the unlink is guarded by
     * released; the RELEASE request is sent on every call.
     */
    public void release() {

        if (!released.getAndSet(true)) {
            if (binder != null) {
                try {
                    binder.unlinkToDeath(deathRecipient, 1);
                    // Cleared only when unlinking succeeds; on failure the error is logged and
                    // binder keeps its value.
                    binder = null;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + " ");
                }
            }
        }
        voicer.call(
                "/release",
                ProtoParam.create(
                        VoiceProto.Request.newBuilder()
                                .setCmd(VoiceProto.Cmd.RELEASE)
                                .setSession(session)
                                .build()), new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.v(TAG, "FakeMediaPlayer->release() success.");
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e(TAG, "FakeMediaPlayer->release() critical status sync failure: " + e.getMessage());
                    }
                });
    }

    public boolean seekTo(int msec) {
        //no used
        return true;
    }

    public boolean setVolume(float volume) {
        //no used
        return true;
    }

    public int getDuration() {
        //no used
        return -1;
    }

    public int getCurrentPosition() {
        //no used
        return -1;
    }

    /**
     * Replaces any earlier callback; null removes it, after which a SET_VOLUME event throws in the
     * receiver.
     */
    public void setOnSetVolumeCallback(OnSetVolumeCallback callback) {
        setVolumeCallback = callback;
    }

    /**
     * The callback set here serves both STOP events and service death.
     */
    public void setOnStopCallback(OnStopCallback callback) {
        stopCallback = callback;
    }

    public interface OnSetVolumeCallback {
        void onSetVolume(float volume);
    }

    public interface OnStopCallback {
        void onStop();
    }
}
