/*
 * Declares the Retrofit call that posts a BaiduParam body to the UNIT utterance endpoint, passing
 * the access token as a query parameter, and returns the raw JSON reply.
 */
package com.calrorex.speech.understand.http;

import com.calrorex.speech.understand.baidu.BaiduParam;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Baidu UNIT utterance understanding.
 */
public interface BaiduService {

    @POST("rpc/2.0/solution/v1/unit_utterance")
    Call<JsonObject> understand(@Query("access_token") String token, @Body BaiduParam param);
}
