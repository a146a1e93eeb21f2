package com.calrorex.stub.robot;

import android.os.Binder;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.mini.voice.VoiceCode;
import com.calrorex.mini.voice.protos.VoiceProto;
import com.google.protobuf.Any;
import com.google.protobuf.FloatValue;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the robot's "voice" service, which arbitrates the media players of all apps. Each
 * "/create" (Request{CREATE, VoiceProcess}) opens a player session named
 * requestId-pid-uid; "/prepare", "/start", "/stop", "/reset" and "/release" (Request{cmd,
 * session}) move it between the plain states below. Only one session plays at a time: a start
 * stops the playing session and pushes it FakeEvent{STOP} on its session path. A release pushes
 * FakeEvent{RELEASE}; {@link #setVolume} pushes FakeEvent{SET_VOLUME, FloatValue} to every session.
 * A request for a session that is not open fails with 101 (session closed), a payload that is not a
 * Request with 103. The service's life binder (served by {@link BinderProvider}) tells its death
 * recipients when {@link #die} is called.
 */
public class VoiceService implements RobotService {

    public enum State {IDLE, PREPARED, STARTED, STOPPED}

    private final Map<String, State> sessions = new LinkedHashMap<>();
    private final LifeBinder lifeBinder = new LifeBinder();

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        VoiceProto.Request voice;
        try {
            voice = ProtoParam.from(request.getParam(), VoiceProto.Request.class).get();
        } catch (ProtoParam.InvalidProtoParamException e) {
            reply.failure(VoiceCode.INVALID_PARAM, e.getMessage());
            return;
        }
        if ("/create".equals(request.getPath())) {
            try {
                VoiceProto.VoiceProcess process = voice.getData().unpack(VoiceProto.VoiceProcess.class);
                synchronized (this) {
                    sessions.put(request.getId() + "-" + process.getPid() + "-" + process.getUid(), State.IDLE);
                }
                reply.success(null);
            } catch (InvalidProtocolBufferException e) {
                reply.failure(VoiceCode.INVALID_PARAM, e.getMessage());
            }
            return;
        }
        String session = voice.getSession();
        List<String> stopped = new ArrayList<>();
        synchronized (this) {
            if (!sessions.containsKey(session)) {
                reply.failure(VoiceCode.SESSION_CLOSED, "No such session: " + session);
                return;
            }
            switch (request.getPath()) {
                case "/prepare":
                    sessions.put(session, State.PREPARED);
                    break;
                case "/start":
                    for (Map.Entry<String, State> other : sessions.entrySet()) {
                        if (other.getValue() == State.STARTED && !other.getKey().equals(session)) {
                            other.setValue(State.STOPPED);
                            stopped.add(other.getKey());
                        }
                    }
                    sessions.put(session, State.STARTED);
                    break;
                case "/stop":
                    sessions.put(session, State.STOPPED);
                    break;
                case "/reset":
                    sessions.put(session, State.IDLE);
                    break;
                case "/release":
                    sessions.remove(session);
                    break;
                default:
                    reply.noSuchPath();
                    return;
            }
        }
        for (String other : stopped) {
            push(other, VoiceProto.Cmd.STOP, null);
        }
        if ("/release".equals(request.getPath())) {
            push(session, VoiceProto.Cmd.RELEASE, null);
        }
        reply.success(null);
    }

    /**
     * The robot's volume changes: every open session is told.
     */
    public void setVolume(float volume) {
        List<String> open;
        synchronized (this) {
            open = new ArrayList<>(sessions.keySet());
        }
        for (String session : open) {
            push(session, VoiceProto.Cmd.SET_VOLUME, Any.pack(FloatValue.of(volume)));
        }
    }

    /**
     * The service's process dies: its sessions are gone and its life binder's recipients are told.
     */
    public void die() {
        synchronized (this) {
            sessions.clear();
        }
        lifeBinder.die();
    }

    public synchronized State stateOf(String session) {
        return sessions.get(session);
    }

    public synchronized List<String> sessions() {
        return new ArrayList<>(sessions.keySet());
    }

    public Binder getLifeBinder() {
        return lifeBinder;
    }

    private static void push(String session, VoiceProto.Cmd cmd, Any data) {
        VoiceProto.FakeEvent.Builder event = VoiceProto.FakeEvent.newBuilder().setCmd(cmd);
        if (data != null) {
            event.setData(data);
        }
        RobotMaster.get().pushEvent(session, ProtoParam.create(event.build()), false);
    }

    /**
     * The binder whose death tells the players that the voice service is gone.
     */
    private static class LifeBinder extends Binder {
        private final List<DeathRecipient> recipients = new ArrayList<>();

        @Override
        public synchronized void linkToDeath(DeathRecipient recipient, int flags) {
            recipients.add(recipient);
        }

        @Override
        public synchronized boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return recipients.remove(recipient);
        }

        void die() {
            List<DeathRecipient> told;
            synchronized (this) {
                told = new ArrayList<>(recipients);
                recipients.clear();
            }
            for (DeathRecipient recipient : told) {
                recipient.binderDied();
            }
        }
    }
}
