package com.calrorex.speech.understand.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Dialogflow (v1) query; the token is sent as "Bearer &lt;token&gt;".
 */
public interface GoogleService {

    @POST("v1/query")
    Call<JsonObject> query(@Header("Authorization") String authorization,
                           @Query("v") String version,
                           @Body JsonObject body);
}
