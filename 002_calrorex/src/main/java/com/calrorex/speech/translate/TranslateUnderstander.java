/*
 * Understands text in one language by translating it first. understand sends the text, with the
 * source and target languages, to the translate service through Retrofit. On success,
 * understandTranslation joins the translated lines and passes them, with the same option, to the
 * wrapped Understander, whose result or failure settles the promise. An HTTP, service or transport
 * failure rejects the promise earlier with an UnderstandException.
 */
package com.calrorex.speech.translate;

import com.calrorex.async.DefaultPromise;
import com.calrorex.async.DoneCallback;
import com.calrorex.async.FailCallback;
import com.calrorex.async.Promise;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.LegacyUnderstander;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandExceptionHelper;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.Understander;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.http.TranslateService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Translates the text from one language to another (e.g. "en" to "zh"), then has the inner
 * understander understand the translation. A failed translation rejects with the translation
 * service's code.
 */
public class TranslateUnderstander implements LegacyUnderstander {

    private final Understander mUnderstander;
    private final String mFrom;
    private final String mTo;

    public TranslateUnderstander(Understander understander, String from, String to) {
        mUnderstander = understander;
        mFrom = from;
        mTo = to;
    }

    @Override
    public Promise<LegacyUnderstandResult, UnderstandException> understand(String text, final UnderstandOption option) {
        final DefaultPromise<LegacyUnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        // Creates the service on each call through RetrofitWrapper. enqueue runs the request
        // asynchronously, so understand returns the pending promise at once.
        TranslateService service = RetrofitWrapper.get().create(RetrofitWrapper.TRANSLATE, TranslateService.class);
        service.translate(text, mFrom, mTo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    // There is no parsed body, e.g. for an HTTP 500, so the promise is rejected
                    // with the HTTP status code and message.
                    promise.reject(new UnderstandException.Factory().from(response.code(), response.message()));
                } else if (body.has("error_code")) {
                    // The service reported an error inside a successful body. Its error_code
                    // becomes the exception code, and error_msg becomes the message, or "" if it
                    // is absent.
                    promise.reject(new UnderstandException.Factory().from(
                            body.get("error_code").getAsInt(),
                            body.has("error_msg") ? body.get("error_msg").getAsString() : ""));
                } else {
                    understandTranslation(body.getAsJsonArray("trans_result"), option, promise);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No response arrived, so UnderstandExceptionHelper derives the code from the
                // exception message.
                promise.reject(new UnderstandException.Factory().from(
                        UnderstandExceptionHelper.getCodeByMessage(t.getMessage()), t.getMessage()));
            }
        });
        return promise;
    }

    /**
     * The translated lines are joined with line breaks.
     */
    private void understandTranslation(JsonArray lines, UnderstandOption option,
                                       final DefaultPromise<LegacyUnderstandResult, UnderstandException> promise) {
        StringBuilder translation = new StringBuilder();
        // A missing trans_result gives an empty translation, which is still passed on. For
        // example, lines [{dst:"Hello"},{dst:"World"}] become "Hello\nWorld".
        for (int i = 0; lines != null && i < lines.size(); i++) {
            if (i > 0) {
                translation.append('\n');
            }
            translation.append(lines.get(i).getAsJsonObject().get("dst").getAsString());
        }
        mUnderstander.understand(translation.toString(), option).done(new DoneCallback<UnderstandResult>() {
            @Override
            public void onDone(UnderstandResult result) {
                // The wrapped Understander's result is passed on as a LegacyUnderstandResult, so
                // it must be one.
                promise.resolve((LegacyUnderstandResult) result);
            }
        }).fail(new FailCallback<UnderstandException>() {
            @Override
            public void onFail(UnderstandException e) {
                promise.reject(e);
            }
        });
    }
}
