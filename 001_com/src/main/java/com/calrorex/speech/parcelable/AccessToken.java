/*
 * Carries an authorization code and its code verifier together as one Parcelable: writeToParcel
 * writes the two strings in a fixed order, and CREATOR rebuilds the token through the Parcel
 * constructor, which reads them back in that order.
 */
package com.calrorex.speech.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Authorization code and its PKCE code verifier, handed to the speech service, which reads them
 * through the getters.
 */
public class AccessToken implements Parcelable {

    private final String code;
    private final String codeVerifier;

    public AccessToken(String code, String codeVerifier) {
        this.code = code;
        this.codeVerifier = codeVerifier;
    }

    protected AccessToken(Parcel in) {
        // Read order must match writeToParcel.
        code = in.readString();
        codeVerifier = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code goes first and codeVerifier second; swapping these two lines without swapping the
        // reads would hand each value to the other field on the receiving side.
        dest.writeString(code);
        dest.writeString(codeVerifier);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
