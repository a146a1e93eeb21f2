/*
 * Sends the user's text to the Emotibot chat service and resolves a promise with the converted
 * result. understand returns the promise at once, and the Retrofit callback settles it later. The
 * callback rejects on an empty body, a non-zero "return" code, a JSON parse error or a transport
 * failure. Otherwise it resolves with EmotibotConverter's output, built on a builder that already
 * holds the input text. The app id, user id, city and map manager are fixed at construction and
 * shared by every call.
 */
package com.calrorex.speech.understand.emotibot;

import android.content.Context;

import com.calrorex.async.DefaultPromise;
import com.calrorex.async.Promise;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandExceptionHelper;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.Understander;
import com.calrorex.speech.understand.http.EmotibotService;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.xml.MapManager;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Understands through Emotibot (zhujian) chat. A reply whose "return" is not 0 rejects with that
 * code and its return_message; a non-2xx or empty reply with the HTTP code.
 */
public class EmotibotUnderstander implements Understander {

    private final String mAppId;
    private final String mUserId;
    private final String mCity;
    private final MapManager mMapManager;

    public EmotibotUnderstander(Context context, String appId, String userId, String city, MapManager mapManager) {
        mAppId = appId;
        mUserId = userId;
        mCity = city;
        mMapManager = mapManager;
    }

    @Override
    public Promise<UnderstandResult, UnderstandException> understand(final String text, UnderstandOption option) {
        final DefaultPromise<UnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        // A new service proxy is made on each call from the wrapper's current base URL, so an
        // earlier setBaseUrl takes effect here.
        EmotibotService service = RetrofitWrapper.get().create(RetrofitWrapper.EMOTIBOT, EmotibotService.class);
        // The cmd form field is the literal "chat", and the city is sent as the location field.
        service.chat("chat", mAppId, mUserId, text, mCity).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit gives a null body for non-2xx replies, so those reject with the HTTP
                // status code and message.
                if (response.body() == null) {
                    promise.reject(new UnderstandException.Factory().from(response.code(), response.message()));
                    return;
                }
                try {
                    // The Gson tree is reserialised and reparsed because the converter reads
                    // org.json objects.
                    JSONObject root = new JSONObject(response.body().toString());
                    // A missing return field counts as 0, meaning success;
                    // {"return":1,"return_message":"x"} rejects with code 1 and message "x".
                    if (root.optInt("return", 0) != 0) {
                        promise.reject(new UnderstandException.Factory().from(
                                root.optInt("return"), root.optString("return_message")));
                        return;
                    }
                    LegacyUnderstandResult.Builder builder = new LegacyUnderstandResult.Builder();
                    builder.setInputText(text);
                    promise.resolve(new EmotibotConverter(root, mMapManager).convert(builder));
                } catch (JSONException e) {
                    // -1 marks a local parse failure rather than a server code.
                    promise.reject(new UnderstandException.Factory().from(-1, e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors carry no HTTP code, so UnderstandExceptionHelper derives one
                // from the exception message.
                promise.reject(new UnderstandException.Factory().from(
                        UnderstandExceptionHelper.getCodeByMessage(t.getMessage()), t.getMessage()));
            }
        });
        return promise;
    }
}
