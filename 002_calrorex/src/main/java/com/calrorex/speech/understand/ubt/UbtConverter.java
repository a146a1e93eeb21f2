/*
 * Turns a parsed ubt_nlp response JSON into the program's understanding result. convert first
 * picks one of two reading strategies from the root. It then sets source, language, session id and
 * the incomplete flag on the builder and hands off to the base class. Strategy 1 reads the intent
 * name and parameters from the "intent" object and the speech from fulfillment.speech. Strategy 2
 * applies when the intent name is empty but a message of type "userDefine" exists; it reads
 * intent_name and reply from that message's parameters. Messages, legacy reply, status and
 * contexts are read the same way under either strategy.
 */
package com.calrorex.speech.understand.ubt;

import android.text.TextUtils;
import android.util.Log;

import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.understand.AbstractConverter;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.validate.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UbtConverter extends AbstractConverter {

    /**
     * Response root that every read in this class goes through.
     */
    private JSONObject mRoot;
    private MapManager mMapManager;
    public static final String PLATFORM = "ubt_nlp";
    private String mPlatform = PLATFORM;

    //第一种取值方式 根据ubt_nlp平台返回json取值
    public static final int STRATEGY_1 = 1;

    //第二种取值方式 As is 的 自定义取值方式
    public static final int STRATEGY_2 = 2;

    /**
     * Holds STRATEGY_1 or STRATEGY_2 once convert has run. Before that it is 0, which matches
     * neither switch case, so convertIntent returns Intent.NULL and getSpeech returns an empty
     * string.
     */
    private int strategy;

    public UbtConverter(JSONObject root, MapManager manager){
        super(root, PLATFORM, manager);
        mRoot = root;
        mMapManager = manager;
    }

    @Override
    public UnderstandResult.Intent convertIntent(){
        UnderstandResult.Intent intent = UnderstandResult.Intent.NULL;
        switch (strategy){
            case STRATEGY_1:
                intent = convertIntentStrategy1();
                break;
            case STRATEGY_2:
                intent = convertIntentStrategy2();
                break;
        }
        return intent;
    }

    /**
     * A missing intent object yields an empty name and no parameters. Parameters are only set when
     * present, so otherwise the builder keeps whatever default it has.
     */
    private UnderstandResult.Intent convertIntentStrategy1(){
        JSONObject intent = mRoot.optJSONObject("intent");
        UnderstandResult.Intent.Builder intentBuilder = new UnderstandResult.Intent.Builder();
        String name = null != intent ? intent.optString("name") : "";
        intentBuilder.setName(name);

        JSONObject parameters = null != intent ? intent.optJSONObject("parameters") : null;
        if (null != parameters) {
            intentBuilder.setParameters(parameters);
        }
        return intentBuilder.build();
    }

    /**
     * Selected only when getStrategy found a userDefine message in the same root, so
     * obtainUserDefine finds that entry again. For example,
     * {"type":"userDefine","parameters":{"intent_name":"weather"}} gives the name "weather".
     */
    private UnderstandResult.Intent convertIntentStrategy2(){
        UnderstandResult.Intent.Builder intentBuilder = new UnderstandResult.Intent.Builder();
        JSONObject fulfillment = mRoot.optJSONObject("fulfillment");
        JSONArray messages = fulfillment.optJSONArray("messages");
        if(messages != null && messages.length() > 0){
            JSONObject userDefine = obtainUserDefine(messages);
            JSONObject parameters = userDefine.optJSONObject("parameters");
            String intentName = parameters.optString("intent_name");
            intentBuilder.setName(intentName);
        }
        return intentBuilder.build();
    }

    private void fillSlots(JSONObject slots){
        Iterator<String> keys = slots.keys();
        while(keys.hasNext()){
            String key = keys.next();
            slots.optJSONArray(key);
        }
    }

    @Override
    public List<UnderstandResult.Message> convertMessage(){
        JSONObject fulfillment = mRoot.optJSONObject("fulfillment");
        JSONArray messageArray = fulfillment.optJSONArray("messages");
        List<UnderstandResult.Message> messages = buildMessageList(messageArray);
        return messages;
    }

    /**
     * Builds one Message per array entry, in order, and a null array yields an empty list. An
     * entry without a parameters object has a non-empty speech wrapped as its parameters:
     * {"type":"text","speech":"hi"} becomes type "text" with parameters {"speech":"hi"}. An entry
     * with neither gets no parameters.
     */
    private List<UnderstandResult.Message> buildMessageList(JSONArray messages){
        List<UnderstandResult.Message> messageList = new ArrayList<>();

        for (int i = 0; messages != null && i < messages.length(); i++) {
            UnderstandResult.Message.Builder messageBuilder = new UnderstandResult.Message.Builder();
            UnderstandResult.Message message;
            JSONObject jsonObject = messages.optJSONObject(i);
            String type = jsonObject.optString("type");
            messageBuilder.setType(type);
            String speech = jsonObject.optString("speech");
            JSONObject parameters = jsonObject.optJSONObject("parameters");
            if (null != parameters){
                messageBuilder.setParameters(parameters);
            }else{
                if (!TextUtils.isEmpty(speech)){
                    JSONObject param = new JSONObject();
                    try {
                        param.putOpt("speech", speech);
                    } catch (JSONException e) {
                        Log.e("AbstractConverter", "buildMessageList put speech error");
                        e.printStackTrace();
                    }
                    messageBuilder.setParameters(param);
                }
            }
            message = messageBuilder.build();
            messageList.add(message);
        }
        return messageList;
    }

    /**
     * Combines the message list, the strategy-dependent speech and the status. Because
     * convertStatus returns Status.NULL, that is the status every fulfillment built here carries.
     */
    @Override
    public UnderstandResult.Fulfillment convertFulfillment() {
        UnderstandResult.Fulfillment.Builder builder = new UnderstandResult.Fulfillment.Builder();
        List<UnderstandResult.Message> messages = convertMessage();
        builder.setMessages(messages);
        String speech = getSpeech();
        builder.setSpeech(speech);
        UnderstandResult.Status status = convertStatus();
        builder.setStatus(status);
        return builder.build();
    }

    private String getSpeech(){
        String speech = "";
        switch (strategy){
            case STRATEGY_1:
                speech = getSpeechStrategy1();
                break;
            case STRATEGY_2:
                speech = getSpeechStrategy2();
                break;
        }
        return speech;
    }

    /**
     * A missing speech key gives an empty string.
     */
    private String getSpeechStrategy1(){
        JSONObject fulfillment = mRoot.optJSONObject("fulfillment");
        String speech = fulfillment.optString("speech", "");
        return speech;
    }

    /**
     * Reads parameters.reply of the first userDefine message. It returns an empty string when
     * there are no messages, no userDefine entry or no reply.
     */
    private String getSpeechStrategy2(){
        String speech = "";
        JSONObject fulfillment = mRoot.optJSONObject("fulfillment");
        JSONArray messages = fulfillment.optJSONArray("messages");
        if(messages != null && messages.length() > 0){
            JSONObject userDefine = obtainUserDefine(messages);
            if (null != userDefine){
                JSONObject parameters = userDefine.optJSONObject("parameters");
                speech = parameters.optString("reply", "");
            }
        }
        return speech;
    }

    @Override
    public UnderstandResult.Status convertStatus() {
        return UnderstandResult.Status.NULL;
    }

    @Override
    public List<UnderstandResult.Context> convertContextList() {
        List<UnderstandResult.Context> contexts = new ArrayList<>();
        return contexts;
    }

    /**
     * The legacy reply always comes from fulfillment.speech, whatever the strategy. Under strategy
     * 2 it can therefore differ from the reply that getSpeech returns.
     */
    @Override
    public LegacyUnderstandResult.LegacyData convertLegacyData() {
        LegacyUnderstandResult.LegacyData.Builder legacyBuilder = new LegacyUnderstandResult.LegacyData.Builder();
        JSONObject fulfillment = mRoot.optJSONObject("fulfillment");
        String speech = fulfillment.optString("speech");
        legacyBuilder.setReply(speech);
        return legacyBuilder.build();
    }

    @Override
    public LegacyUnderstandResult convert(LegacyUnderstandResult.Builder builder) {
        Preconditions.checkNotNull(builder, "UbtNlpConverter convert(builder) refuse builder==null ");
        // The strategy must be chosen here, before super.convert, because convertIntent and
        // getSpeech switch on it.
        strategy = getStrategy(mRoot);
        builder.setSource(mPlatform);
        builder.setLanguage(getLanguage());
        builder.setActionIncomplete(getActionIncomplete());
        builder.setSessionId(getSessionId());
        LegacyUnderstandResult convert = super.convert(builder);
        return convert;
    }

    private String getLanguage(){
        String lang = mRoot.optString("lang", "");
        return lang;
    }

    private String getSessionId(){
        String sessionId = mRoot.optString("sessionId", "");
        return sessionId;
    }

    /**
     * optBoolean yields false when the key is absent.
     */
    private boolean getActionIncomplete(){
        boolean actionIncomplete = mRoot.optBoolean("actionIncomplete");
        return actionIncomplete;
    }

    /**
     * Defaults to STRATEGY_1 and switches to STRATEGY_2 only when an intent object exists, its
     * name is empty, and a userDefine message is present. With
     * {"intent":{"name":""},"fulfillment":{"messages":[{"type":"userDefine"}]}} the result is 2.
     * With name "weather", or with no intent key at all, the result is 1.
     */
    private int getStrategy(JSONObject root){
        int strategy = STRATEGY_1;
        JSONObject intent = root.optJSONObject("intent");
        //intent key对象存在
        if (null != intent){
            String name = intent.optString("name");
            if (TextUtils.isEmpty(name)){
                JSONObject fulfillment = root.optJSONObject("fulfillment");
                JSONArray array = fulfillment.optJSONArray("messages");
                JSONObject userDefine = obtainUserDefine(array);
                if (null != userDefine){
                    strategy = STRATEGY_2;
                }
            }
        }
        return strategy;
    }

    /**
     * Scans linearly and returns the first entry whose type is exactly "userDefine", ignoring
     * later matches. A null or empty array, or no match, gives null.
     */
    private JSONObject obtainUserDefine(JSONArray array){
        if(array != null && array.length() > 0){
            for(int i = 0; i < array.length(); i ++){
                JSONObject object = array.optJSONObject(i);
                String type = object.optString("type");
                if("userDefine".equals(type)){
                    return object;
                }
            }
        }
        return null;
    }
}
