/*
 * Declares the form-encoded Retrofit call that posts a command, app id, user id, text and location
 * to the Emotibot chat endpoint and returns the raw JSON reply.
 */
package com.calrorex.speech.understand.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Emotibot (zhujian) chat.
 */
public interface EmotibotService {

    /**
     * The caller's city is sent in the location form field.
     */
    @FormUrlEncoded
    @POST("api/ApiKey/openapi.php")
    Call<JsonObject> chat(@Field("cmd") String cmd,
                          @Field("appid") String appId,
                          @Field("userid") String userId,
                          @Field("text") String text,
                          @Field("location") String city);
}
