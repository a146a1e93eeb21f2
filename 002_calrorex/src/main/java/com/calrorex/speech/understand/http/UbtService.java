/*
 * Declares the Retrofit call that posts a UbtParam body to the ubt_nlp understand endpoint and
 * returns the raw JSON reply.
 */
package com.calrorex.speech.understand.http;

import com.calrorex.speech.understand.ubt.UbtParam;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ubt_nlp understanding cloud (signed requests).
 */
public interface UbtService {

    @POST("v1/nlp/understand")
    Call<JsonObject> understand(@Body UbtParam param);
}
