/*
 * Sends the user's text to Dialogflow v1 and resolves a promise with the converted result. The
 * request body carries the query along with the language and session id from the caller's option,
 * and the agent token goes in the Authorization header. understand returns the promise
 * immediately, and the Retrofit callback settles it later. The callback rejects on an HTTP error,
 * a reply status code other than 200, a read or parse error, or a transport failure. Otherwise it
 * resolves with GoogleConverter's output on a builder holding the input text.
 */
package com.calrorex.speech.understand.google;

import android.content.Context;

import com.calrorex.async.DefaultPromise;
import com.calrorex.async.Promise;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandExceptionHelper;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.Understander;
import com.calrorex.speech.understand.http.GoogleService;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.xml.MapManager;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Understands through Dialogflow (v1) with the agent's token. A reply whose status code is not 200,
 * or a non-2xx reply, rejects with that code.
 */
public class GoogleUnderstander implements Understander {

    /**
     * Sent as the "v" query parameter of every query.
     */
    private static final String PROTOCOL_VERSION = "20150910";

    private final String mToken;
    private final MapManager mMapManager;

    public GoogleUnderstander(Context context, String token, MapManager mapManager) {
        mToken = token;
        mMapManager = mapManager;
    }

    @Override
    public Promise<UnderstandResult, UnderstandException> understand(final String text, UnderstandOption option) {
        final DefaultPromise<UnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        JsonObject body = new JsonObject();
        body.addProperty("query", text);
        // option is dereferenced here, so it must be non-null; its language and session id are
        // sent as given.
        body.addProperty("lang", option.getLanguage());
        body.addProperty("sessionId", option.getSessionId());
        // The proxy is made on each call, so it picks up the wrapper's current base URL for
        // GOOGLE.
        GoogleService service = RetrofitWrapper.get().create(RetrofitWrapper.GOOGLE, GoogleService.class);
        service.query("Bearer " + mToken, PROTOCOL_VERSION, body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // For a non-2xx reply, the error body text is preferred over the HTTP reason
                    // phrase; reading it can throw IOException, which is caught below.
                    if (!response.isSuccessful()) {
                        promise.reject(new UnderstandException.Factory().from(response.code(),
                                response.errorBody() == null ? response.message() : response.errorBody().string()));
                        return;
                    }
                    JSONObject root = new JSONObject(response.body().toString());
                    JSONObject status = root.optJSONObject("status");
                    // A missing status or a missing code counts as 200. Otherwise, a code such as
                    // 400 rejects with errorDetails, falling back to errorType when errorDetails
                    // is absent.
                    if (status != null && status.optInt("code", 200) != 200) {
                        promise.reject(new UnderstandException.Factory().from(status.optInt("code"),
                                status.optString("errorDetails", status.optString("errorType"))));
                        return;
                    }
                    LegacyUnderstandResult.Builder builder = new LegacyUnderstandResult.Builder();
                    builder.setInputText(text);
                    promise.resolve(new GoogleConverter(root, mMapManager).convert(builder));
                } catch (IOException | JSONException e) {
                    // -1 marks a local read or parse failure rather than a server code.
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
