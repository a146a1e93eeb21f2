/*
 * Starts recording through the speech system service within a competition session and exposes the
 * stream as a progressive promise. The recorder lists a single competing item, and record accepts
 * only a session that contains this recorder. It then issues /speech/record with callStickily on a
 * new ProtoCallAdapter. Protobuf progress messages become RecordProgress values, and call failures
 * become RecordException.
 */
package com.calrorex.speech;

import android.os.Handler;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.master.adapter.ProtoCallAdapter;
import com.calrorex.master.competition.Competing;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.speech.ipc.SpeechConverters;
import com.calrorex.speech.ipc.SpeechProto;
import com.calrorex.transport.message.CallException;

import java.util.Collections;
import java.util.List;

public class Recorder implements Competing {

    /**
     * Handed to every ProtoCallAdapter that record creates.
     */
    private Handler mHandler;

    public Recorder(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public List<CompetingItem> getCompetingItems() {
        // The single item this recorder competes for, built from the strings speech and converser.
        return Collections.singletonList(
                new CompetingItem("speech", "converser")
        );
    }

    public ProgressivePromise<Void, RecordException, RecordProgress> record(
            CompetitionSession session) {
        // Fails with IllegalArgumentException before any service proxy is created.
        checkSession(session);

        // A new service proxy and adapter are made on each call, so separate recordings share
        // nothing here.
        ProtoCallAdapter recordService = new ProtoCallAdapter(session.createSystemServiceProxy(
                "speech"), mHandler);
        return recordService.callStickily("/speech/record", new ProtoCallAdapter.FPProtoConverter<RecordException, RecordProgress, SpeechProto.RecordProgress>() {
            @Override
            public RecordException convertFail(CallException e) {
                return new RecordException.Factory().from(e);
            }

            @Override
            public Class<SpeechProto.RecordProgress> progressProtoClass() {
                // Tells the adapter which protobuf class to parse progress payloads into before
                // convertProgress maps them.
                return SpeechProto.RecordProgress.class;
            }

            @Override
            public RecordProgress convertProgress(SpeechProto.RecordProgress protoParam) {
                return SpeechConverters.toRecordProgressPojo(protoParam);
            }
        });


    }

    private void checkSession(CompetitionSession session) {
        if (session == null) {
            throw new IllegalArgumentException("Argument session is null.");
        }

        // The session must list this Recorder among its competitors.
        if (!session.containsCompeting(this)) {
            throw new IllegalArgumentException("The competition session does NOT contain the Record.");
        }
    }

    /**
     * Wraps one RecordData per progress update and is built through its Builder.
     */
    public static class RecordProgress {

        private RecordData mRecordData;

        public RecordData getRecordData() {
            return mRecordData;
        }

        public static class Builder {

            private RecordData mRecordData;

            public Builder setRecordData(RecordData recordData) {
                this.mRecordData = recordData;
                return this;
            }

            public RecordProgress build() {
                RecordProgress recordProgress = new RecordProgress();
                recordProgress.mRecordData = this.mRecordData;
                return recordProgress;
            }
        }
    }
}
