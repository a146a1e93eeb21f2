package com.calrorex.speech.understand.http;

import com.calrorex.okhttp.interceptor.sign.HttpSignInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the understanding clouds. Each cloud's base URL is a setting:
 * {@link #setBaseUrl(String, String)} replaces the default for the services made after it.
 */
public class RetrofitWrapper {

    public static final String BAIDU = "baidu";
    public static final String UBT_NLP = "ubt_nlp";
    public static final String GOOGLE = "google";
    public static final String EMOTIBOT = "zhujian";
    public static final String TRANSLATE = "translate";

    private static volatile RetrofitWrapper sInstance;

    private final Map<String, String> mBaseUrls = new ConcurrentHashMap<>();
    private final OkHttpClient mClient = new OkHttpClient();

    private RetrofitWrapper() {
        mBaseUrls.put(BAIDU, "https://aip.baidubce.com/");
        mBaseUrls.put(UBT_NLP, "https://apis.vendor.example/");
        mBaseUrls.put(GOOGLE, "https://api.dialogflow.com/");
        mBaseUrls.put(EMOTIBOT, "http://idc.emotibot.com/");
        mBaseUrls.put(TRANSLATE, "https://apis.vendor.example/");
    }

    public static RetrofitWrapper get() {
        if (sInstance == null) {
            synchronized (RetrofitWrapper.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets the base URL of a cloud (one of the constants above), e.g. "http://127.0.0.1:8080/".
     */
    public void setBaseUrl(String cloud, String baseUrl) {
        mBaseUrls.put(cloud, baseUrl);
    }

    public String getBaseUrl(String cloud) {
        return mBaseUrls.get(cloud);
    }

    public <T> T createBaiduService(Class<T> service) {
        return create(BAIDU, service);
    }

    public <T> T createBaiduTokenService(Class<T> service) {
        return create(BAIDU, service);
    }

    /**
     * Every request of the service is signed with the app id and its sign key.
     */
    public <T> T createUbtService(Class<T> service, String appid, String signkey) {
        OkHttpClient client = mClient.newBuilder()
                .addInterceptor(new HttpSignInterceptor(appid, signkey))
                .build();
        return create(UBT_NLP, client, service);
    }

    public <T> T create(String cloud, Class<T> service) {
        return create(cloud, mClient, service);
    }

    private <T> T create(String cloud, OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(mBaseUrls.get(cloud))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
