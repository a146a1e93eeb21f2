/*
 * Parcelable value describing a speech recognition state change: a state word and an error code,
 * where 0 means no error. The boolean helpers compare the state with fixed words ("began",
 * "ended", "recognizing", "recognized") or compare the code with the negative constants. A single
 * instance can therefore report a state and an error at the same time. Fields are written and read
 * in the same order, state then code, and the Parcel constructor depends on that order.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ASR state
 * Class to tell this state
 *
 */
public class ASRState implements Parcelable {

    private final String state;
    /**
     * Zero means success. fail() and every error helper read this value.
     */
    private int errorCode;

    /**
     * Form for states without an error. The code defaults to 0, so fail() returns false.
     */
    public ASRState(String state) {
        this.state = state;
        this.errorCode = 0;
    }

    public ASRState(String state, int errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }

    /**
     * 开始进行录音
     */
    public boolean recordingBegan() {
        // Calling equals on the literal makes a null state return false instead of throwing.
        return "began".equals(state);
    }

    /**
     * 录音是否结束
     */
    public boolean recordingEnded() {
        return "ended".equals(state);
    }

    /**
     * 是否出现错误
     */
    public boolean fail() {
        return errorCode != 0;
    }

    /**
     * 是否正在将语音转写成文字
     */
    public boolean recognizing() {
        return "recognizing".equals(state);
    }

    /**
     * 将语音转写成文字是否完成
     */
    public boolean recognized() {
        return "recognized".equals(state);
    }

    /**
     * 错误码
     */
    public int errorCode() {
        return errorCode;
    }

    /**
     * Error codes are negative and fall into the ranges -10 to -21, -50 to -52 and -59 to -64.
     * fail() is true for any of them, and also for any other nonzero code.
     */
    public static final int CODE_FORBIDDEN = -10;
    public static final int CODE_INTERNAL_ERROR  = -11;
    public static final int CODE_NOT_IMPLEMENTED = -12;
    public static final int CODE_INTERRUPTED = -20;
    public static final int CODE_OCCUPIED = -21;

    public static final int CODE_NETWORK_DISCONNECTED = -50;
    public static final int CODE_TIMEOUT = -51;
    public static final int CODE_REMOTE_SERVER_ERROR = -52;

    public static final int CODE_NO_RESULT = -59;
    public static final int CODE_NO_SPEAKING = -60;
    public static final int CODE_UNAUTHENTICATED = -61;
    public static final int CODE_PERMISSION_DENIED = -62;
    public static final int CODE_DEADLINE_EXCEEDED = -63;
    public static final int CODE_NLP_UNAUTHENTICATED = -64;

    /**
     * 服务器错误
     */
    public boolean remoteServerError() {
        return errorCode == CODE_REMOTE_SERVER_ERROR;
    }

    /**
     * 网络超时
     */
    public boolean timeoutError() {
        // Two codes count as a timeout: -51 and -63.
        return errorCode == CODE_TIMEOUT
                || errorCode == CODE_DEADLINE_EXCEEDED;
    }

    /**
     * 没结果
     */
    public boolean noResultError() {
        return errorCode == CODE_NO_RESULT;
    }

    /**
     * 未检测到说话
     */
    public boolean noSpeakingError() {
        return errorCode == CODE_NO_SPEAKING;
    }

    /**
     * ASR 鉴权失败
     */
    public boolean unauthenticatedError() {
        return errorCode == CODE_UNAUTHENTICATED;
    }

    /**
     * NLP 未鉴权
     */
    public boolean nlpUnauthenticatedError() {
        return errorCode == CODE_NLP_UNAUTHENTICATED;
    }

    /**
     * 本地鉴权失败
     */
    public boolean forbiddenError() {
        // True for any of three codes: -10, -21 or -62.
        return errorCode == CODE_FORBIDDEN
                //其他占用语音处理
                | errorCode == CODE_OCCUPIED
                //ASR 权限不足
                || errorCode == CODE_PERMISSION_DENIED;
    }

    /**
     * 麦克风阵列内部错误
     */
    public boolean internalError() {
        return errorCode == CODE_INTERNAL_ERROR;
    }

    /**
     * 麦克风阵列暂未实现
     */
    public boolean noImplementedError() {
        return errorCode == CODE_NOT_IMPLEMENTED;
    }

    /**
     * ASR 被手动中断导致出错
     */
    public boolean interruptedError() {
        return errorCode == CODE_INTERRUPTED;
    }

    /**
     * 网络异常
     */
    public boolean networkDisconnectedError() {
        return errorCode == CODE_NETWORK_DISCONNECTED;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Changing one order without the other
     * would mix up state and code.
     */
    protected ASRState(Parcel in) {
        state = in.readString();
        errorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Parcelable requires so the framework can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ASRState> CREATOR = new Creator<ASRState>() {
        @Override
        public ASRState createFromParcel(Parcel in) {
            return new ASRState(in);
        }

        @Override
        public ASRState[] newArray(int size) {
            return new ASRState[size];
        }
    };

    @Override
    public String toString() {
        return "ASRState{" +
                "state='" + state + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
