/*
 * Gets a Baidu access token on a background thread and delivers it to a callback on the main
 * thread. A stored token that differs from the caller's stale one is reused without a network
 * call. Otherwise a client_credentials request is made, and the new token and its expiry time are
 * saved to shared preferences before the callback is posted. A failed request or an IOException
 * produces no callback.
 */
package com.calrorex.speech.understand.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calrorex.speech.SPUtils;
import com.calrorex.speech.understand.http.BaiduTokenService;
import com.calrorex.speech.understand.http.RetrofitWrapper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class TokenHelper {


    /**
     * Static and single-threaded, so refreshes from every instance run one at a time. A queued
     * refresh can therefore see a token that an earlier refresh has just stored.
     */
    private static final ExecutorService mService = Executors.newSingleThreadExecutor();
    private String mClientId;
    private String mClientSecret;
    private static final String TAG = "TokenHelper";
    private Context mContext;
    /**
     * Bound to the main looper, so the callback always runs on the main thread.
     */
    private Handler mHandler;

    public TokenHelper(Context context, String clientId, String clientSecret) {
        mContext = context;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * oldToken is the token that just failed. The callback runs at most once, and not at all if
     * fetching fails.
     */
    public void refreshToken(String oldToken, RefreshCallback callback) {

        mService.submit(new Runnable() {
            @Override
            public void run() {
                // Reads the same preference key that BaiduUnderstander loads its token from.
                String token = SPUtils.getString(mContext, "baidu_token", "");
                // another request may already have stored a newer token
                if (!TextUtils.isEmpty(token) && !token.equals(oldToken)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRefresh(token);
                        }
                    });
                } else {
                    // A blocking call, which is acceptable here because it runs on the executor
                    // thread.
                    BaiduTokenService service = RetrofitWrapper.get().createBaiduTokenService(BaiduTokenService.class);
                    Call<JsonObject> call = service.getToken("client_credentials", mClientId, mClientSecret);
                    try {
                        Response<JsonObject> result = call.execute();
                        // A non-successful response is dropped silently, and the caller keeps its
                        // old token.
                        if (result.isSuccessful()) {
                            JsonObject jsonObject = result.body();
                            final String access_token = jsonObject.get("access_token").getAsString();
                            final long expires_in = jsonObject.get("expires_in").getAsLong();
                            long currentTimeMillis = System.currentTimeMillis();
                            // expires_in is in seconds. For example, 2592000 seconds adds
                            // 2,592,000,000 ms to the current time.
                            long expireTime = currentTimeMillis + expires_in * 1000;
                            SPUtils.put(mContext, "baidu_token", access_token);
                            SPUtils.put(mContext, "baidu_token_expire", expireTime);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onRefresh(access_token);
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A network failure is only logged and no callback is posted.
                        Log.i(TAG, "TokenHelper " + e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives the token that should replace the caller's current one.
     */
    public interface RefreshCallback {
        void onRefresh(String newToken);
    }

}
