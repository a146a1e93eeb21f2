package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.speech.ipc.SpeechProto;
import com.google.protobuf.ByteString;

/**
 * Stand-in of the robot's "speech" service, path "/speech/record": while a session holds the
 * service's "converser" item, it records a 440 Hz tone (16 kHz, 16-bit little-endian mono) and
 * streams it as sticky updates of {@link #CHUNKS} chunks of {@link #CHUNK_BYTES} bytes, then
 * answers finally; otherwise it refuses with 403.
 */
public class SpeechRecordService implements RobotService {

    public static final int CHUNKS = 4;
    public static final int CHUNK_BYTES = 640;

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        if (!"/speech/record".equals(request.getPath())) {
            reply.noSuchPath();
            return;
        }
        if (RobotMaster.get().getMasterPaths().holderOf("speech", "converser") == null) {
            reply.failure(403, "The converser is not held by a session.");
            return;
        }
        byte[] audio = tone(CHUNKS * CHUNK_BYTES / 2);
        for (int offset = 0; offset < audio.length; offset += CHUNK_BYTES) {
            reply.stickily(ProtoParam.create(SpeechProto.RecordProgress.newBuilder()
                    .setData(ByteString.copyFrom(audio, offset, CHUNK_BYTES))
                    .setLength(CHUNK_BYTES)
                    .build()));
        }
        reply.success(null);
    }

    /**
     * The first samples of the recorded tone.
     */
    public static byte[] tone(int samples) {
        byte[] audio = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * 440 * i / 16000.0) * 8000);
            audio[2 * i] = (byte) sample;
            audio[2 * i + 1] = (byte) (sample >> 8);
        }
        return audio;
    }
}
