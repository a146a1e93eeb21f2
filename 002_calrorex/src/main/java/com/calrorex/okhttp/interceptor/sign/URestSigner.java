package com.calrorex.okhttp.interceptor.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request time with the app's key: "&lt;hex sha256(seconds + key)&gt; &lt;seconds&gt;". The
 * server, which knows the key of the app id, recomputes it and checks that the time is recent.
 */
public class URestSigner {

    private final String mAppKey;

    public URestSigner(String appKey) {
        mAppKey = appKey;
    }

    public String sign(long epochSeconds) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((epochSeconds + mAppKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return sign.append(' ').append(epochSeconds).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
