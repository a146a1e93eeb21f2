package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.speech.parcelable.ASRState;
import com.calrorex.speech.parcelable.TTsState;
import com.calrorex.speech.protos.Speech;
import com.google.protobuf.BoolValue;

/**
 * Stand-in of the robot's speech service ("speech"): whether speech recognition listens, and the
 * speech events. Both SDK generations ask it: 004 "/isAsrListening" (protobuf BoolValue) and
 * "/subscribeInitResult" (the result follows as the event "/speech/initResult", Speech.InitResult);
 * 001 "/speech/recognizing" (parcelable BoolValue). An event that both generations receive on one
 * action goes out in both encodings (004 protobuf, 001 parcelable): each receiver reads its own and
 * drops the other.
 */
public class SpeechService implements RobotService {

    private volatile boolean listening;

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/isAsrListening":
                reply.success(ProtoParam.create(BoolValue.of(listening)));
                break;
            case "/speech/recognizing":
                reply.success(ParcelableParam.create(new com.calrorex.parcelable.BoolValue(listening)));
                break;
            case "/subscribeInitResult":
                reply.success(null);
                push("/speech/initResult", ProtoParam.create(Speech.InitResult.getDefaultInstance()));
                break;
            default:
                reply.noSuchPath();
        }
    }

    /**
     * The robot is woken up: it says so and starts listening.
     */
    public void wakeUp() {
        listening = true;
        push("/speech/wakeup", ProtoParam.create(Speech.WakeupParam.getDefaultInstance()));
        push("/speech/wakeupAngel", ProtoParam.create(Speech.WakeupParam.getDefaultInstance()));
        pushAsrState("began", 0);
    }

    /**
     * Recognition ends, with this error code (0: none).
     */
    public void stopListening(int errorCode) {
        listening = false;
        pushAsrState("ended", errorCode);
    }

    /**
     * The robot says a sentence: synthesis begins, then ends.
     */
    public void speak() {
        push("/speech/TTsState", ParcelableParam.create(new TTsState("began")));
        push("/speech/TTsState", ParcelableParam.create(new TTsState("ended")));
    }

    private void pushAsrState(String state, int errorCode) {
        // The 004 enum names no state but its zero value.
        push("/speech/AsrState", ProtoParam.create(Speech.ASRCallbackData.newBuilder()
                .setState(Speech.ASRState.ASR_UNKNOWN).setErrorCode(errorCode).build()));
        push("/speech/AsrState", ParcelableParam.create(new ASRState(state, errorCode)));
    }

    private static void push(String action, com.calrorex.master.transport.message.parcel.ParcelParam param) {
        RobotMaster.get().pushEvent(action, param, false);
    }
}
