package com.calrorex.speech.understand.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Baidu OAuth access token (client credentials); the reply has access_token and expires_in
 * (seconds).
 */
public interface BaiduTokenService {

    @POST("oauth/2.0/token")
    Call<JsonObject> getToken(@Query("grant_type") String grantType,
                              @Query("client_id") String clientId,
                              @Query("client_secret") String clientSecret);
}
