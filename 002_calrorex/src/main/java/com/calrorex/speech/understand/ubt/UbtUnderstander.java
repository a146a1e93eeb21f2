/*
 * Sends a question to the ubt_nlp service through Retrofit and returns a promise that settles when
 * the asynchronous call completes. The stored UbtParam carries the fixed request fields, and the
 * question is written into it on each call. The JSON reply is reparsed and run through
 * UbtConverter to build the result.
 */
package com.calrorex.speech.understand.ubt;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calrorex.async.DefaultPromise;
import com.calrorex.async.Promise;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandExceptionHelper;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.Understander;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.http.UbtService;
import com.calrorex.speech.understand.xml.MapManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UbtUnderstander implements Understander {

    private Context mContext;
    private MapManager mMapManager;
    private final String appid;
    private final String signkey;
    /**
     * Shared across calls; each understand call overwrites its input text before sending.
     */
    private UbtParam mParam;

    public UbtUnderstander(Context context, MapManager manager, UbtParam param, String appid, String signkey) {
        mContext = context;
        mMapManager = manager;
        mParam = param;
        this.appid = appid;
        this.signkey = signkey;
    }

    @Override
    public Promise<UnderstandResult, UnderstandException> understand(final String question, UnderstandOption understandOption) {
        final DefaultPromise<UnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        // A fresh service instance is created on every call, using the stored app id and sign key.
        UbtService ubtService = RetrofitWrapper.get().createUbtService(UbtService.class, appid, signkey);

        mParam.setInputText(question);
        Call<JsonObject> call = ubtService.understand(mParam);

        // enqueue runs asynchronously, so the promise is returned unsettled and is resolved or
        // rejected later from this callback.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit leaves the body null for unsuccessful HTTP responses, so those
                // responses and empty replies are both rejected with code 1.
                if (null == response.body()){
                    promise.reject(new UnderstandException.Factory().from(1, "empty body"));
                }else{
                    // The Gson tree is serialized and reparsed as org.json because UbtConverter
                    // reads org.json objects.
                    String string = response.body().toString();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(string);
                    } catch (JSONException e) {
                    }
                    Log.i("test", "response:" + response.body().toString());
                    UbtConverter converter = new UbtConverter(object, mMapManager);
                    LegacyUnderstandResult.Builder builder = new LegacyUnderstandResult.Builder();
                    // The input text comes from the question captured for this call, not from
                    // mParam, which a later call may have overwritten.
                    builder.setInputText(question);
                    LegacyUnderstandResult result = converter.convert(builder);
                    promise.resolve(result);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures get an error code derived from the exception message.
                String message = t.getMessage();
                int code = UnderstandExceptionHelper.getCodeByMessage(message);
                promise.reject(new UnderstandException.Factory().from(code, t.getMessage()));
            }
        });

        return promise;
    }
}
