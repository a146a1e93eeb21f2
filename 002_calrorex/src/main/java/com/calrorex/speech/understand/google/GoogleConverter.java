/*
 * Converts a Dialogflow v1 query reply into the parts AbstractConverter assembles. The constructor
 * resolves the result and result.fulfillment objects once and substitutes empty objects when they
 * are absent, so every convert method reads optional fields without null checks on them.
 * convertFulfillment fills in speech, messages and status itself. convert adds source, language,
 * session id and actionIncomplete from the reply before delegating to the base class.
 */
package com.calrorex.speech.understand.google;

import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.understand.AbstractConverter;
import com.calrorex.speech.understand.xml.MapManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Dialogflow (v1) query reply into understand results: result.metadata.intentName,
 * result.score, result.parameters, result.fulfillment{speech, messages}, result.contexts, status,
 * lang and sessionId.
 */
public class GoogleConverter extends AbstractConverter {

    /**
     * Also the MapManager key, so mapper.xml entries for this converter use the tag google.
     */
    public static final String PLATFORM = "google";

    private final JSONObject mRoot;
    private final JSONObject mResult;
    private final JSONObject mFulfillment;

    public GoogleConverter(JSONObject root, MapManager manager) {
        super(root, PLATFORM, manager);
        mRoot = root;
        // A missing result makes both mResult and mFulfillment empty objects, so later reads fall
        // back to defaults such as "" and 0.
        mResult = object(root, "result");
        mFulfillment = object(mResult, "fulfillment");
    }

    /**
     * Returns the named child object, or a new empty one when it is missing or not an object.
     */
    private static JSONObject object(JSONObject parent, String name) {
        JSONObject child = parent.optJSONObject(name);
        return child == null ? new JSONObject() : child;
    }

    @Override
    public UnderstandResult.Intent convertIntent() {
        // The name comes from result.metadata.intentName ("" when absent), the score defaults to
        // 0, and parameters stay null when result has none.
        return new UnderstandResult.Intent.Builder()
                .setName(object(mResult, "metadata").optString("intentName"))
                .setScore((float) mResult.optDouble("score", 0))
                .setParameters(mResult.optJSONObject("parameters"))
                .build();
    }

    /**
     * Each message keeps its type (as text) and has its other fields as parameters.
     */
    @Override
    public List<UnderstandResult.Message> convertMessage() {
        List<UnderstandResult.Message> messages = new ArrayList<>();
        JSONArray array = mFulfillment.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject message = array.optJSONObject(i);
            try {
                // The message is copied through its JSON text so that removing "type" leaves the
                // reply's object intact. For example, {"type":0,"speech":"Hi"} becomes type "0"
                // with parameters {"speech":"Hi"}.
                JSONObject parameters = new JSONObject(message.toString());
                parameters.remove("type");
                messages.add(new UnderstandResult.Message.Builder()
                        .setType(message.optString("type"))
                        .setParameters(parameters)
                        .build());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return messages;
    }

    @Override
    public UnderstandResult.Fulfillment convertFulfillment() {
        return new UnderstandResult.Fulfillment.Builder()
                .setSpeech(mFulfillment.optString("speech", ""))
                .setMessages(convertMessage())
                .setStatus(convertStatus())
                .build();
    }

    @Override
    public UnderstandResult.Status convertStatus() {
        // A reply without a status object maps to Status.NULL, not to a status with default
        // fields.
        JSONObject status = mRoot.optJSONObject("status");
        if (status == null) {
            return UnderstandResult.Status.NULL;
        }
        return new UnderstandResult.Status.Builder()
                .setCode(status.optInt("code"))
                .setErrorType(status.optString("errorType"))
                .build();
    }

    @Override
    public List<UnderstandResult.Context> convertContextList() {
        List<UnderstandResult.Context> contexts = new ArrayList<>();
        JSONArray array = mResult.optJSONArray("contexts");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject context = array.optJSONObject(i);
            // Each context keeps only its name and parameters; its other fields are dropped.
            contexts.add(new UnderstandResult.Context.Builder()
                    .setName(context.optString("name"))
                    .setParameters(context.optJSONObject("parameters"))
                    .build());
        }
        return contexts;
    }

    @Override
    public LegacyUnderstandResult.LegacyData convertLegacyData() {
        // The reply mirrors the fulfillment speech, or "" when it is absent.
        return new LegacyUnderstandResult.LegacyData.Builder()
                .setReply(mFulfillment.optString("speech", ""))
                .build();
    }

    @Override
    public LegacyUnderstandResult convert(LegacyUnderstandResult.Builder builder) {
        builder.setSource(PLATFORM);
        // Language and session id come from the reply and default to ""; actionIncomplete defaults
        // to false.
        builder.setLanguage(mRoot.optString("lang", ""));
        builder.setSessionId(mRoot.optString("sessionId", ""));
        builder.setActionIncomplete(mResult.optBoolean("actionIncomplete"));
        return super.convert(builder);
    }
}
