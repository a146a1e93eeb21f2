package com.calrorex.stub.robot;

import android.text.TextUtils;

import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.parcelable.BoolValue;
import com.calrorex.parcelable.IntValue;
import com.calrorex.parcelable.StringValue;
import com.calrorex.speech.parcelable.AccessToken;
import com.calrorex.speech.parcelable.InitResult;
import com.calrorex.speech.parcelable.MicrophoneWakeupAngle;
import com.calrorex.speech.parcelable.TokenState;

/**
 * Stand-in of the robot's microphone array service ("microphone_array_service", 001 payloads:
 * parcelables): the wake word on or off, the locked angle, recording, the access token of the
 * speech cloud (set from an authorization code and its verifier) and the SDK authorization, which
 * needs that token. A wake word heard while it is on is pushed with its angle
 * ("/microphone-array/wakeupAngle") and wakes the speech service.
 */
public class MicrophoneService implements RobotService {

    /**
     * The code of a refused token or authorization (the speech service's "unauthenticated").
     */
    public static final int UNAUTHENTICATED = -61;

    private final SpeechService speech;
    private volatile boolean enabled;
    private volatile int lockAngle = -1;
    private volatile boolean recording;
    private volatile String token = "";

    public MicrophoneService(SpeechService speech) {
        this.speech = speech;
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        try {
            switch (request.getPath()) {
                case "/microphone-array/setLockAngle":
                    lockAngle = ParcelableParam.from(request.getParam(), IntValue.class).getValue().get();
                    break;
                case "/microphone-array/enable":
                    enabled = true;
                    break;
                case "/microphone-array/disable":
                    enabled = false;
                    break;
                case "/microphone-array/isEnable":
                    reply.success(ParcelableParam.create(new BoolValue(enabled)));
                    return;
                case "/microphone-array/startRecording":
                    recording = true;
                    break;
                case "/microphone-array/stopRecording":
                    recording = false;
                    break;
                case "/microphone-array/authorize":
                    reply.stickily(null);
                    reply.success(ParcelableParam.create(new IntValue(token.isEmpty() ? UNAUTHENTICATED : 0)));
                    return;
                case "/microphone-array/initResult":
                    reply.success(null);
                    RobotMaster.get().pushEvent("/speech/initResult", ParcelableParam.create(new InitResult(0)), false);
                    return;
                case "/microphone-array/setAccessToken":
                    setAccessToken(ParcelableParam.from(request.getParam(), AccessToken.class).getValue());
                    break;
                case "/microphone-array/getAccessToken":
                    reply.success(ParcelableParam.create(new StringValue(token)));
                    return;
                default:
                    reply.noSuchPath();
                    return;
            }
            reply.success(null);
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            reply.failure(400, e.getMessage());
        }
    }

    private void setAccessToken(AccessToken accessToken) {
        if (TextUtils.isEmpty(accessToken.getCode()) || TextUtils.isEmpty(accessToken.getCodeVerifier())) {
            token = "";
        } else {
            token = "token:" + accessToken.getCode();
        }
        TokenState state = token.isEmpty() ? new TokenState(UNAUTHENTICATED, "No authorization code.") : new TokenState(0, "");
        RobotMaster.get().pushEvent("/speech/tokenState", ParcelableParam.create(state), false);
    }

    /**
     * Someone says the wake word, from this angle.
     */
    public void hearWakeWord(int angle) {
        if (!enabled) {
            return;
        }
        RobotMaster.get().pushEvent("/microphone-array/wakeupAngle", ParcelableParam.create(new MicrophoneWakeupAngle(angle)), false);
        speech.wakeUp();
    }

    public int getLockAngle() {
        return lockAngle;
    }

    public boolean isRecording() {
        return recording;
    }
}
