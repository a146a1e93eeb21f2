/*
 * Drives UnderstandManager against the Baidu, UBT and translation cloud objects, whose URLs are
 * put into RetrofitWrapper before each test, using priority and intent-map settings parsed from
 * the app's assets. understand builds an UnderstandOption with a language and an optional source,
 * then runs a new manager over the listed sources. done and failure poll until the promise settles
 * and then return its value or its failure. The tests cover Baidu token refresh, UBT signing with
 * the cloud's time, choosing among several sources, the multi-source timeout, translation of
 * English, error codes, and numbers in JSON results.
 */
package com.calrorex.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.calrorex.async.Promise;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.speech.understand.UnderstandManager;
import com.calrorex.speech.understand.http.RetrofitWrapper;
import com.calrorex.speech.understand.xml.PathChooser;
import com.calrorex.speech.understand.xml.XmlHelper;
import com.calrorex.stub.cloud.BaiduCloud;
import com.calrorex.stub.cloud.TranslateCloud;
import com.calrorex.stub.cloud.UbtCloud;
import com.calrorex.testing.AppAssets;
import com.calrorex.testing.Await;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Understanding an utterance through one cloud or several at once (answered by local stand-ins of
 * the clouds), with the app's NLU settings from its assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class UnderstandTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These credentials match the ones the generator puts in its bundle, so requests are accepted
     * unless a test changes ubtSignKey.
     */
    private final BaiduCloud baidu = new BaiduCloud("robot-client", "robot-secret");
    private final UbtCloud ubt = new UbtCloud("robot-app", "robot-key");
    private final TranslateCloud translate = new TranslateCloud();
    /**
     * Not final, so a test can make the signing key differ from the one the UBT cloud expects.
     */
    private String ubtSignKey = "robot-key";

    /**
     * Returns a new Bundle on each call, with the same credentials whatever the source; signkey is
     * read at call time, so changing ubtSignKey affects later requests.
     */
    private final AbstractNLUParamGenerator generator = new AbstractNLUParamGenerator() {
        @Override
        public Bundle getBundle(String source) {
            Bundle bundle = new Bundle();
            bundle.putString("client_id", "robot-client");
            bundle.putString("client_secret", "robot-secret");
            bundle.putString("scene_id", "7");
            bundle.putString("appid", "robot-app");
            bundle.putString("signkey", ubtSignKey);
            bundle.putString("sessionId", "s1");
            return bundle;
        }
    };

    @Before
    public void setUp() {
        // Assets must be installed before parsing, because the settings are read from the app's
        // assets.
        AppAssets.install(app);
        XmlHelper.get().parse(new PathChooser(app));
        // Each client base URL is pointed at its cloud object, and UBT's time sync URL is set as
        // well, since UBT signing uses the cloud's time.
        RetrofitWrapper.get().setBaseUrl(RetrofitWrapper.BAIDU, baidu.url());
        RetrofitWrapper.get().setBaseUrl(RetrofitWrapper.UBT_NLP, ubt.url());
        RetrofitWrapper.get().setSyncTimeUrl(ubt.syncTimeUrl());
        RetrofitWrapper.get().setBaseUrl(RetrofitWrapper.TRANSLATE, translate.url());
    }

    @After
    public void tearDown() {
        // Each cloud is closed after every test.
        baidu.close();
        ubt.close();
        translate.close();
    }

    private Promise<LegacyUnderstandResult, UnderstandException> understand(
            String text, String language, String source, String... sources) throws Exception {
        // A null source gives empty params; the several-source tests use this so that priority
        // decides among the clouds.
        UnderstandOption option = new UnderstandOption.Builder()
                .setLanguage(language)
                .setParams(source == null ? new JSONObject() : new JSONObject().put("source", source))
                .build();
        // The listed sources decide which clouds are queried; the priority and intent-map managers
        // come from the parsed settings.
        return new UnderstandManager(app, Arrays.asList(sources), XmlHelper.get().getPriorityManager(),
                XmlHelper.get().getIntentMapManager()).execute(text, option, generator);
    }

    private static LegacyUnderstandResult done(Promise<LegacyUnderstandResult, UnderstandException> promise)
            throws UnderstandException {
        // Polls with the main looper running; get throws the UnderstandException if the promise
        // failed.
        Await.until(() -> !promise.isPending());
        return promise.get();
    }

    private static UnderstandException failure(Promise<LegacyUnderstandResult, UnderstandException> promise) {
        Await.until(() -> !promise.isPending());
        return promise.getFail();
    }

    @Test
    public void baiduUnderstandsOnceItsExpiredTokenIsRefreshed() throws Exception {
        // A stored expired token makes the first request fail with code 110. The token is then
        // replaced in the preferences by one the cloud has issued, which the next line waits for.
        SPUtils.put(app, "baidu_token", "24.expired");
        assertEquals(110, failure(understand("北京天气怎么样", "zh-CN", "baidu", "baidu")).getCode());
        Await.until(() -> baidu.getIssuedTokens().contains(SPUtils.getString(app, "baidu_token", "")));

        // The retry uses the refreshed token and succeeds.
        LegacyUnderstandResult result = done(understand("北京天气怎么样", "zh-CN", "baidu", "baidu"));
        assertEquals("baidu", result.getSource());
        // mapper.xml maps baidu's WEATHER to the shared name
        assertEquals("weather", result.getIntent().getName());
        assertEquals("北京", result.getIntent().getParameters().getString("user_loc"));
        assertEquals("北京今天晴", result.getFulfillment().getSpeech());
        assertEquals("WEATHER", result.getContexts().get(0).getName());
        // a chat has no slots
        assertEquals("你说：你好", done(understand("你好", "zh-CN", "baidu", "baidu")).getFulfillment().getSpeech());
    }

    @Test
    public void ubtNlpUnderstandsSignedRequestsOnly() throws Exception {
        // requests are signed with the cloud's time, an hour off this machine's
        ubt.setClockOffset(3600);
        // This succeeds only if the request is signed with the time from the sync URL, since the
        // cloud's clock is offset.
        LegacyUnderstandResult result = done(understand("上海天气", "zh-CN", "ubt_nlp", "ubt_nlp"));
        assertEquals("ubt_nlp", result.getSource());
        assertEquals("weather", result.getIntent().getName());
        assertEquals("上海", result.getIntent().getParameters().getString("city"));
        assertEquals("上海晴", result.getLegacyData().getReply());
        // The session id is the "sessionId" value from the generator's bundle.
        assertEquals("s1", result.getSessionId());

        // With a key that differs from the cloud's, the same request fails with code 1.
        ubtSignKey = "another-key";
        assertEquals(1, failure(understand("上海天气", "zh-CN", "ubt_nlp", "ubt_nlp")).getCode());
    }

    @Test
    public void severalSourcesAtOnceAreChosenByPriority() throws Exception {
        // A freshly issued token lets Baidu answer at once.
        SPUtils.put(app, "baidu_token", baidu.issueToken());
        // weather is baidu's intent in multi-sources.xml, though ubt_nlp comes first in <global>
        assertEquals("baidu", done(understand("北京天气怎么样", "zh-CN", null, "baidu", "ubt_nlp")).getSource());
        // This utterance is expected from ubt_nlp, which comes first in the global order.
        assertEquals("ubt_nlp", done(understand("讲个笑话", "zh-CN", null, "baidu", "ubt_nlp")).getSource());
    }

    @Test
    public void severalSourcesTooSlowTimeOut() throws Exception {
        // Both clouds take 3000 ms. The looper clock is advanced by the configured timeout, 1500
        // ms from the assets, which ends the wait before either cloud answers and gives code 11.
        baidu.setLatency(3000);
        ubt.setLatency(3000);
        Promise<LegacyUnderstandResult, UnderstandException> promise =
                understand("北京天气", "zh-CN", null, "baidu", "ubt_nlp");
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(XmlHelper.get().getPriorityManager().getTimeout()));
        assertEquals(11, failure(promise).getCode());
    }

    @Test
    public void englishIsTranslatedThroughTheLegacyAdapters() throws Exception {
        SPUtils.put(app, "baidu_token", baidu.issueToken());
        LegacyUnderstandResult result = done(understand("How is the weather in Beijing?", "en", "baidu", "baidu"));
        // The input text in the result is the translation returned by the translation cloud, not
        // the English sentence.
        assertEquals("怎么样天气北京", result.getInputText());
        assertEquals("weather", result.getIntent().getName());
        assertEquals("北京", result.getIntent().getParameters().getString("user_loc"));
    }

    @Test
    public void cloudErrorsReachTheCallerAsUnderstandExceptions() throws Exception {
        SPUtils.put(app, "baidu_token", baidu.issueToken());
        // Empty text is refused with 400, and the cloud's message reaches the caller unchanged.
        UnderstandException refused = failure(understand("", "zh-CN", "baidu", "baidu"));
        assertEquals(400, refused.getCode());
        assertEquals("query is empty", refused.getMessage());
        // the translation cloud has no Thai
        assertEquals(58001, failure(understand("สวัสดี", "th-TH", "baidu", "baidu")).getCode());

        // With the Baidu cloud closed, the request fails with -1.
        baidu.close();
        assertEquals(-1, failure(understand("你好", "zh-CN", "baidu", "baidu")).getCode());
    }

    @Test
    public void aResultReadFromJsonKeepsEveryDigitOfItsNumbers() throws Exception {
        // 1700000000123 is above the int range, and 16777217 (2^24 + 1) cannot be held exactly by
        // a float. The values appear at top level, in an array and in a nested object, so each
        // path must keep every digit.
        String json = "{\"intent\":{\"name\":\"alarm\",\"parameters\":{\"time\":1700000000123,"
                + "\"ids\":[16777217],\"at\":{\"ms\":1700000000123}}}}";
        JSONObject parameters = new GsonConverter().fromJson(json, UnderstandResult.class)
                .getIntent().getParameters();
        assertEquals(1700000000123L, parameters.getLong("time"));
        assertEquals(16777217L, parameters.getJSONArray("ids").getLong(0));
        assertEquals(1700000000123L, parameters.getJSONObject("at").getLong("ms"));
    }
}
