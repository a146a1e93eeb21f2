package com.calrorex.speech.understand.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Text translation. The reply has trans_result[]{src, dst}, or error_code and error_msg.
 */
public interface TranslateService {

    @GET("v1/translate")
    Call<JsonObject> translate(@Query("q") String text,
                               @Query("from") String from,
                               @Query("to") String to);
}
