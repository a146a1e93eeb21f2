package com.calrorex.speech.understand.http;

import com.calrorex.okhttp.interceptor.sign.HttpSignInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the understanding clouds. Each cloud's base URL is a setting:
 * {@link #setBaseUrl(String, String)} replaces the default for the services made after it; so is
 * the address where ubt_nlp's signing syncs its clock ({@link #setSyncTimeUrl(String)}).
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
    private final Map<String, HttpSignInterceptor> mSigners = new ConcurrentHashMap<>();
    private volatile String mSyncTimeUrl;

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

    /**
     * Sets where ubt_nlp's signing reads the server's time (by default the address that
     * {@link HttpSignInterceptor} names), e.g. "http://127.0.0.1:8080/v1/client-auth-service/api/timestamp".
     */
    public void setSyncTimeUrl(String url) {
        mSyncTimeUrl = url;
    }

    public <T> T createBaiduService(Class<T> service) {
        return create(BAIDU, service);
    }

    public <T> T createBaiduTokenService(Class<T> service) {
        return create(BAIDU, service);
    }

    /**
     * Every request of the service is signed with the app id and its sign key, by one interceptor
     * per app id, key and sync address, which keeps the time it synced.
     */
    public <T> T createUbtService(Class<T> service, String appid, String signkey) {
        String syncTimeUrl = mSyncTimeUrl;
        HttpSignInterceptor signer = mSigners.computeIfAbsent(appid + "\n" + signkey + "\n" + syncTimeUrl,
                key -> syncTimeUrl == null ? new HttpSignInterceptor(appid, signkey)
                        : new HttpSignInterceptor(appid, signkey, syncTimeUrl));
        OkHttpClient client = mClient.newBuilder()
                .addInterceptor(signer)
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
