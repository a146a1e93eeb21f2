/*
 * Converts speech-service proto messages into SDK objects. The one method copies a record
 * progress's bytes and length into a RecordData and wraps it in a Recorder.RecordProgress.
 */
package com.calrorex.speech.ipc;

import com.calrorex.speech.RecordData;
import com.calrorex.speech.Recorder;

/**
 * Converts the speech service's protos to the SDK's types.
 */
public class SpeechConverters {

    private SpeechConverters() {
    }

    public static Recorder.RecordProgress toRecordProgressPojo(SpeechProto.RecordProgress proto) {
        RecordData recordData = new RecordData.Builder()
                .setBuff(proto.getData().toByteArray())
                .setLength(proto.getLength())
                .build();
        return new Recorder.RecordProgress.Builder().setRecordData(recordData).build();
    }
}
