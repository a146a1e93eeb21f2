/*
 * Turns a parsed Baidu understanding response into a LegacyUnderstandResult by filling a builder
 * and handing it to the base converter. convert must run first, because it sets the strategy that
 * every convertX override switches on. It also stamps the source, language, completion flag and
 * session id onto the builder. Each convertX method then reads its own branch of the response:
 * schema for the intent, action_list for the spoken reply, and qu_res intent candidates for the
 * contexts. Messages, status and legacy data come from default builders.
 */
package com.calrorex.speech.understand.baidu;

import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.LegacyUnderstandResult.LegacyData;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.UnderstandResult.Context;
import com.calrorex.speech.UnderstandResult.Fulfillment;
import com.calrorex.speech.UnderstandResult.Intent;
import com.calrorex.speech.UnderstandResult.Message;
import com.calrorex.speech.UnderstandResult.Status;
import com.calrorex.speech.understand.AbstractConverter;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;
import com.calrorex.validate.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduConverter extends AbstractConverter {

    /**
     * TAG is a compile-time constant, so it is already set here even though it is declared below.
     */
    public static final Logger LOGGER = FwLoggerFactory.getLogger(BaiduConverter.TAG);

    public static final String TAG = "BaiduConverter";

    /**
     * STRATEGY_1 is 1, the only value getStrategy returns.
     */
    public static final int STRATEGY_1 = 1 << 0;

    public static final String PLATFORM = "baidu";

    private String mPlatform = PLATFORM;

    /**
     * Stays 0 until convert runs; with 0 no switch case matches, so convertIntent gives
     * Intent.NULL and the other convertX methods give null.
     */
    private int strategy;

    /**
     * The same response object passed to the base class; every strategy method reads from its
     * "result" member.
     */
    private JSONObject mRoot;

    public BaiduConverter(JSONObject root, MapManager manager) {
        super(root, PLATFORM, manager);
        mRoot = root;
    }

    @Override
    public Intent convertIntent() {
        // This value is returned only when strategy matches no case.
        Intent intent = Intent.NULL;
        switch (strategy) {
            case STRATEGY_1: {
                intent = convertIntentStrategy1();
                break;
            }
        }

        return intent;
    }

    /**
     * Reads result.schema: current_qu_intent becomes the name and intent_confidence the score,
     * narrowed from double to float. The merged slots become the parameters.
     */
    private Intent convertIntentStrategy1() {
        Intent.Builder builder = new Intent.Builder();
        JSONObject result = mRoot.optJSONObject("result");
        JSONObject schema = result.optJSONObject("schema");
        String intentName = schema.optString("current_qu_intent");
        double intentScore = schema.optDouble("intent_confidence");
        JSONObject slots = getSlots(schema);
        builder.setName(intentName);
        builder.setScore((float) intentScore);
        builder.setParameters(slots);
        return builder.build();
    }

    /**
     * Builds one flat object from bot_merged_slots; a missing array gives an empty object.
     */
    private JSONObject getSlots(JSONObject schema) {
        JSONObject outPutJson = new JSONObject();
        JSONArray slots = schema.optJSONArray("bot_merged_slots");

        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject bean = slots.optJSONObject(i);
            makeJsonObject(outPutJson, bean);
        }

        return outPutJson;
    }

    /**
     * Maps one slot's "type" to its "original_word", with both defaulting to "". For example,
     * slots {type:"city", original_word:"Beijing"} and {type:"date", original_word:"tomorrow"}
     * give {"city":"Beijing","date":"tomorrow"}. A repeated type keeps the value of the last slot.
     * A JSONException is logged and the slot is skipped.
     */
    private void makeJsonObject(JSONObject outPutJson, JSONObject jsonObject) {
        String key = jsonObject.optString("type");
        String value = jsonObject.optString("original_word");
        try {
            outPutJson.putOpt(key, value);
        } catch (JSONException e) {
            LOGGER.e("parse slots error");
            e.printStackTrace();
        }
    }

    @Override
    public List<Message> convertMessage() {
        List<Message> result = null;
        switch (strategy) {
            case STRATEGY_1: {
                result = convertMessageStrategy1();
                break;
            }
        }

        return result;
    }

    /**
     * Always one Message built with the builder's defaults, so checkMessageSpeech finds no "text"
     * message unless the defaults supply one.
     */
    private List<Message> convertMessageStrategy1() {
        List<Message> messages = new ArrayList<>();
        messages.add(new Message.Builder().build());
        return messages;
    }

    @Override
    public Fulfillment convertFulfillment() {
        Fulfillment fulfillment = null;
        switch (strategy) {
            case STRATEGY_1: {
                fulfillment = convertFulfillmentStrategy1();
                break;
            }
        }

        return fulfillment;
    }

    /**
     * The speech comes only from the first action's "say" field, defaulting to "". Later actions
     * are ignored.
     */
    private Fulfillment convertFulfillmentStrategy1() {
        Fulfillment.Builder builder = new Fulfillment.Builder();
        JSONObject result = mRoot.optJSONObject("result");
        JSONArray action_list = result.optJSONArray("action_list");
        // With no actions the fulfillment keeps the builder's defaults.
        if (null == action_list || action_list.length() == 0) return builder.build();
        JSONObject action = action_list.optJSONObject(0);
        String speech = action.optString("say", "");
        builder.setSpeech(speech);
        return builder.build();
    }

    @Override
    public Status convertStatus() {
        Status status = null;
        switch (strategy) {
            case STRATEGY_1: {
                status = convertStatusStrategy1();
                break;
            }
        }

        return status;
    }

    /**
     * No field of the response is read, so the status is whatever the builder defaults to.
     */
    private Status convertStatusStrategy1() {
        Status.Builder builder = new Status.Builder();
        return builder.build();
    }

    @Override
    public List<UnderstandResult.Context> convertContextList() {
        List<UnderstandResult.Context> result = null;
        switch (strategy) {
            case STRATEGY_1: {
                result = convertContextStrategy1();
                break;
            }
        }

        return result;
    }

    /**
     * Each entry of result.qu_res.intent_candidates becomes one Context, kept in the same order.
     */
    private List<UnderstandResult.Context> convertContextStrategy1() {
        JSONObject result = mRoot.optJSONObject("result");
        JSONObject qu_res = result.optJSONObject("qu_res");
        // A missing qu_res gives a null array, which the loop below turns into an empty list.
        JSONArray intentCandidates = null == qu_res ? null : qu_res.optJSONArray("intent_candidates");
        List<Context> intents = getCandidatesIntents(intentCandidates);
        return intents;
    }

    private List<Context> getCandidatesIntents(JSONArray intentCandidates) {
        ArrayList<UnderstandResult.Context> contexts = new ArrayList<>();
        for (int i = 0; intentCandidates != null && i < intentCandidates.length(); i++) {
            JSONObject candidates = intentCandidates.optJSONObject(i);
            Context context = getCandidatesIntent(candidates);
            contexts.add(context);
        }
        return contexts;
    }

    /**
     * The candidate's "intent" becomes the context name, and its "slots" are flattened by type, as
     * for the main intent.
     */
    private Context getCandidatesIntent(JSONObject candidates) {
        Context.Builder builder = new Context.Builder();
        String intent = candidates.optString("intent");
        builder.setName(intent);
        JSONArray slots = candidates.optJSONArray("slots");
        JSONObject parameters = new JSONObject();
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject jsonObject = slots.optJSONObject(i);
            makeJsonObject(parameters, jsonObject);
        }
        builder.setParameters(parameters);
        return builder.build();
    }

    @Override
    public LegacyData convertLegacyData()  {
        LegacyData legacyData = null;
        switch (strategy) {
            case STRATEGY_1: {
                legacyData = convertLegacyDataStrategy1();
                break;
            }
        }

        return legacyData;
    }

    /**
     * Legacy data carries only builder defaults.
     */
    private LegacyData convertLegacyDataStrategy1(){
        LegacyData.Builder legacyBuilder = new LegacyData.Builder();

        return legacyBuilder.build();
    }



    /**
     * Checks that the builder is non-null, picks the strategy, then fills the shared fields before
     * delegating to the base class.
     */
    @Override
    public LegacyUnderstandResult convert(LegacyUnderstandResult.Builder builder) {

        Preconditions.checkNotNull(builder, "BaiduConverter convert(builder) refuse builder==null ");
        // This must come before super.convert, which is where the convertX overrides depend on
        // strategy.
        strategy = getStrategy(mRoot);

        builder.setSource(mPlatform);
        builder.setLanguage("zh-CN");
        builder.setActionIncomplete(false);
        // The session id comes from result.session_id, or "" when absent.
        builder.setSessionId(getSessionId());

        LegacyUnderstandResult understandResult = super.convert(builder);

        return understandResult;
    }

    private String getSessionId() {
        JSONObject result = mRoot.optJSONObject("result");
        String session_id = result.optString("session_id", "");
        return session_id;
    }

    /**
     * The root is not inspected; every response is handled with STRATEGY_1.
     */
    private int getStrategy(JSONObject root) {

        return STRATEGY_1;

    }

    /**
     * Returns the "speech" parameter of the first message whose type is "text". Null, empty or
     * text-less lists give "", and so does a text message without speech.
     */
    public String checkMessageSpeech(List<Message> messages) {
        String speech = "";
        if (null == messages || messages.size() == 0) {
            return speech;
        }

        for (UnderstandResult.Message message : messages) {
            if ("text".equals(message.getType())) {
                speech = message.getParameters().optString("speech");
                break;
            }
        }

        return speech;
    }
}
