/*
 * Parcelable carrier for one integer result code of speech recognition initialisation, written to
 * and read from a Parcel as a single int.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音识别已初始化状态
 *
 */
public class InitResult implements Parcelable {

    /**
     * The meaning of the code comes from the sender, and no value is interpreted in this class.
     */
    private int resultCode;

    public InitResult(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 识别状态/结果
     */
    public int resultCode() {
        return resultCode;
    }

    /**
     * Reads back the one int that writeToParcel wrote, so both sides must keep handling exactly
     * one int.
     */
    protected InitResult(Parcel in) {
        resultCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitResult> CREATOR = new Creator<InitResult>() {
        @Override
        public InitResult createFromParcel(Parcel in) {
            return new InitResult(in);
        }

        @Override
        public InitResult[] newArray(int size) {
            return new InitResult[size];
        }
    };

    @Override
    public String toString() {
        return "InitResult{" +
                "resultCode=" + resultCode +
                '}';
    }
}
