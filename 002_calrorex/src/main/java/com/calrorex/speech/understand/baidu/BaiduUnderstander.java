/*
 * Sends a question to the Baidu understanding service and returns a promise that a Retrofit
 * callback later resolves or rejects. It rejects with the HTTP error text on HTTP failure, with
 * the service's error_code/error_msg when the body carries them, and with a message-derived code
 * on transport failure. Otherwise BaiduConverter turns the JSON body into a
 * LegacyUnderstandResult. The access token is read from shared preferences under "baidu_token" at
 * construction. After a 110 or 111 error, TokenHelper writes a new token under that key and hands
 * it back to replace mToken for later requests.
 */
package com.calrorex.speech.understand.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calrorex.async.DefaultPromise;
import com.calrorex.async.Promise;
import com.calrorex.speech.GsonConverter;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.SPUtils;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandExceptionHelper;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.Understander;
import com.calrorex.speech.understand.http.BaiduService;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaiduUnderstander implements Understander {

    private Logger LOGGER = FwLoggerFactory.getLogger(BaiduUnderstander.TAG);

    private MapManager mMapManager;
    private Gson mGson;
    private RetrofitWrapper mRetrofitWrapper;
    private Context mContext;
    /**
     * Left at 0 when the scene id string is not a number.
     */
    private int mSceneId;
    private String mClientId;
    private String mClientSecret;
    /**
     * Mutable: each request sends the current value, and a token refresh replaces it.
     */
    private String mToken;
    private static final String TAG = "BaiduUnderstander";


    public BaiduUnderstander(Context context, String sceneId, String clientId, String clientSecret, MapManager mapManager) {
        mGson = new Gson();

        mContext = context;
        try {
            // A parse failure is only logged, so the understander is still created.
            mSceneId = Integer.valueOf(sceneId);
        } catch (Exception e) {
            Log.e(TAG, "sceneId is not number:" + sceneId);
            e.printStackTrace();
        }

        mClientId = clientId;
        mClientSecret = clientSecret;
        mRetrofitWrapper = RetrofitWrapper.get();
        mMapManager = mapManager;

        // An empty string when no token has been stored yet.
        mToken = SPUtils.getString(context, "baidu_token", "");
    }


    /**
     * The request is queued asynchronously, so the promise is returned before any callback settles
     * it. The session id comes from the option.
     */
    @Override
    public Promise<UnderstandResult, UnderstandException> understand(final String question,
                                                                     UnderstandOption option) {

        BaiduService service = mRetrofitWrapper.createBaiduService(BaiduService.class);
        BaiduParam param = new BaiduParam();
        param.scene_id = mSceneId;
        param.query = question;
        param.session_id = option.getSessionId();
        Call<JsonObject> call = service.understand(mToken , param);
        final DefaultPromise<UnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The rejection text is taken from the error body when present, else from a body,
                // else from the HTTP status message; the code is always the HTTP status.
                if (!response.isSuccessful()) {
                    ResponseBody errorBody = response.errorBody();
                    JsonObject body = response.body();
                    if (null != errorBody) {
                        String errorText = errorText(errorBody);
                        Log.i(TAG, "response is not successful errobody:" + errorText);
                        promise.reject(new UnderstandException.Factory().from(response.code(),
                                errorText));
                    } else if (null != body) {
                        Log.i(TAG, "response is not successful body:" + body.toString());
                        promise.reject(new UnderstandException.Factory().from(response.code(),
                                body.toString()));
                    } else {
                        Log.i(TAG, "response is not successful default:" + response.toString());
                        promise.reject(new UnderstandException.Factory().from(response.code(),
                                response.message()));
                    }
                } else {
                    // The Gson tree is re-serialized and parsed with org.json, because
                    // BaiduConverter works on a JSONObject.
                    String responseStr = response.body().toString();
                    JSONObject root = null;
                    try {
                        root = new JSONObject(responseStr);
                    } catch (JSONException e) {
                        Log.i(TAG, "JSONException e:" + responseStr);
                        e.printStackTrace();
                    }

                    // An HTTP 200 response can still carry a service error in its body; errorMsg
                    // finds it.
                    UnderstandException errorMsg = errorMsg(root);

                    if (null != errorMsg) {
                        promise.reject(new UnderstandException.Factory().from(errorMsg.getCode(),
                                errorMsg.getMessage()));
                        // 110/111: access token invalid or expired, fetch a new one
                        if(errorMsg.getCode()==110||errorMsg.getCode()==111){
                            TokenHelper tokenHelper = new TokenHelper(mContext,mClientId,mClientSecret);
                            tokenHelper.refreshToken(mToken, new TokenHelper.RefreshCallback() {
                                @Override
                                public void onRefresh(String newToken) {
                                    Log.i(TAG,"onRefresh new token");
                                    mToken = newToken;
                                }
                            });
                        }
                        // The failed request is not retried; only mToken changes, once the refresh
                        // callback runs.
                        return;
                    }
                    // A fresh converter for each response, since it holds that response as its
                    // root.
                    BaiduConverter converter = new BaiduConverter(root, mMapManager);

                    LegacyUnderstandResult.Builder builder = new LegacyUnderstandResult.Builder();
                    builder.setInputText(question);
                    LegacyUnderstandResult result = converter.convert(builder);

                    LOGGER.i("response:" + new GsonConverter().toJson(result));
                    promise.resolve(result);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The exception code is derived from the transport error's message text.
                String message = t.getMessage();
                int code = UnderstandExceptionHelper.getCodeByMessage(message);
                UnderstandException understandException =
                        new UnderstandException.Factory().from(code, t.getMessage());
                promise.reject(understandException);
            }
        });

        return promise;
    }

    /**
     * If reading the body fails, the IOException's text is returned in its place.
     */
    private static String errorText(ResponseBody errorBody) {
        try {
            return errorBody.string();
        } catch (IOException e) {
            return e.toString();
        }
    }

    /**
     * Reports a service error only when error_msg is non-empty and error_code is present. For
     * example, {"error_code":110,"error_msg":"x"} gives code 110, while a body without these
     * fields gives null.
     */
    private UnderstandException errorMsg(JSONObject root) {
        String error_msg = root.optString("error_msg", "");
        int error_code = root.optInt("error_code", -1);
        if (!TextUtils.isEmpty(error_msg) && error_code != -1) {
            UnderstandException e = new UnderstandException.Factory().from(error_code, error_msg);
            return e;
        }
        return null;
    }
}
