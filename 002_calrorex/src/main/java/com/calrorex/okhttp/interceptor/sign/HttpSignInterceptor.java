/*
 * Signs each outgoing OkHttp request by setting X-UBT-AppId and an X-UBT-Sign value that
 * URestSigner computes from the current time in seconds. Before signing, it fetches the server's
 * timestamp once under a lock and stores it with a monotonic nanoTime reading. Later signatures
 * then use server time advanced by the elapsed nanoTime instead of the device clock. If the fetch
 * fails, the request is still signed with the device clock and the sync is retried on the next
 * request.
 */
package com.calrorex.okhttp.interceptor.sign;

import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSignInterceptor implements Interceptor {

    private static final String TAG = "HttpSignInterceptor";

    private static final String HEADER_APP_ID = "X-UBT-AppId";
    private static final String HEADER_SIGN = "X-UBT-Sign";

    private static final String URL_SYNC_TIME = "https://apis" +
            ".vendor.example/v1/client-auth-service/api/timestamp";

    private final String mAppId;
    private final URestSigner mURestSigner;
    private final String mSyncTimeUrl;

    /**
     * Set to true only after mTimePair is written; both are volatile, so a reader that sees true
     * also sees the pair.
     */
    private volatile boolean mTimeSynced;
    private volatile Pair<Long, Long> mTimePair;
    /**
     * Created lazily under the lock and used only for the timestamp request.
     */
    private OkHttpClient mHttpClient;

    public HttpSignInterceptor(String appId, String appKey) {
        this(appId, appKey, URL_SYNC_TIME);
    }

    /**
     * @param syncTimeUrl where the server's time is read instead of the server's own address, e.g.
     *                    a local stand-in's
     */
    public HttpSignInterceptor(String appId, String appKey, String syncTimeUrl) {
        // A null or empty app id or key throws.
        if ((appId == null || appId.length() <= 0) || (appKey == null || appKey.length() <= 0)) {
            throw new IllegalArgumentException("appId or appKey arguments is empty.");
        }

        mAppId = appId;
        mURestSigner = new URestSigner(appKey);
        mSyncTimeUrl = syncTimeUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        trySyncTimeIfNecessary();

        Request originalRequest = chain.request();
        String appIdInRequest = originalRequest.header(HEADER_APP_ID);
        // A request already carrying a different app id is rejected rather than overwritten; an
        // absent or matching one is set.
        if (appIdInRequest != null && !mAppId.equals(appIdInRequest)) {
            throw new IllegalStateException("X-UBT-AppId header value is different from " + mAppId);
        }

        Request signedRequest = originalRequest.newBuilder()
                .header(HEADER_APP_ID, mAppId)
                .header(HEADER_SIGN, mURestSigner.sign(nowSecondsForSign()))
                .build();
        return chain.proceed(signedRequest);
    }

    // 系统时间可能被用户修改，签名前若尚未同步，先向服务器校正时间
    private void trySyncTimeIfNecessary() {
        // Lock-free fast path; the flag is checked again inside the lock so only one thread
        // performs the sync.
        if (mTimeSynced) {
            return;
        }

        synchronized (this) {
            if (mTimeSynced) {
                return;
            }

            try {
                long syncStart = System.nanoTime();
                // The server stamp is taken as half the round trip old. For example, a return of
                // 1000 with a 3e9 ns round trip gives half = 1.5e9 ns, which toSeconds truncates
                // to 1, so 1001.
                long returnRemoteTimestamp = getRemoteTimestampLocked();

                // Note:
                // 假设网络是对称的（服务端、返回数据一样大，上下行网络差异不大）
                // 不考虑恢复正文Json耗时，处理用时是可忽略不计的小量
                long currentRemoteTimestamp = returnRemoteTimestamp + TimeUnit.NANOSECONDS.toSeconds(
                        (System.nanoTime() - syncStart) / 2
                );

                // Pairs a local nanoTime reading with the server second it corresponds to;
                // nanoTime is unaffected by changes to the user's clock.
                mTimePair = new Pair<>(System.nanoTime(), currentRemoteTimestamp);
                mTimeSynced = true;
            } catch (IOException e) {
                // Failures are only logged; mTimeSynced stays false, so the next intercept tries
                // again.
                Log.e(TAG, "Sync time failed before request which need sign.", e);
            }
        }
    }

    private long getRemoteTimestampLocked() throws IOException {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
        }

        // The call blocks while holding the lock, so concurrent intercepts wait until it finishes
        // or fails.
        ResponseBody responseBody = mHttpClient
                .newCall(new Request.Builder().url(mSyncTimeUrl).get().build())
                .execute()
                .body();

        if (responseBody == null) {
            throw new IOException("Service response empty body.");
        }

        try {
            // Expects a JSON object with a numeric "timestamp" field in seconds; a missing field
            // or bad JSON becomes an IOException.
            JSONObject resObj = new JSONObject(new String(responseBody.bytes()));
            return resObj.getLong("timestamp");
        } catch (JSONException e) {
            throw new IOException("Service response unexpected json object.", e);
        }
    }

    private long nowSecondsForSign() {
        if (mTimeSynced) {
            // Example: a pair of (5e9 ns, 1000) and a nanoTime of 9e9 give 4 elapsed seconds, so
            // the result is 1004.
            return mTimePair.second + TimeUnit.NANOSECONDS.toSeconds(
                    System.nanoTime() - mTimePair.first
            );
        }

        // Falls back to the device clock in whole seconds while no sync has succeeded.
        return System.currentTimeMillis() / 1000;
    }
}
