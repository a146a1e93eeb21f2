/*
 * Converts an Emotibot chat reply, whose data array holds items with type, cmd and value, into the
 * parts AbstractConverter assembles. Every part is read from the data array captured at
 * construction, with missing data treated as an empty array; the first helper scans it in order
 * for the first non-empty field. convert fixes source, language and actionIncomplete before
 * delegating. Because convertFulfillment sets only speech, the base class fills in messages and
 * status when they come back null.
 */
package com.calrorex.speech.understand.emotibot;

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
 * Turns an Emotibot chat reply, data[]{type, cmd, value}, into understand results: the intent is
 * the first non-empty cmd, the speech the first "text" value.
 */
public class EmotibotConverter extends AbstractConverter {

    /**
     * Also the MapManager platform key, so mapper.xml entries for this converter use the tag
     * zhujian.
     */
    public static final String PLATFORM = "zhujian";

    private final JSONArray mData;

    public EmotibotConverter(JSONObject root, MapManager manager) {
        super(root, PLATFORM, manager);
        JSONArray data = root.optJSONArray("data");
        // A reply without data yields an empty array, so each method below returns empty results
        // for it.
        mData = data == null ? new JSONArray() : data;
    }

    /**
     * Returns the first non-empty value of field among items whose type equals type, or among all
     * items when type is null, and "" when nothing matches. For example, data
     * [{type:"text",value:""},{type:"text",value:"Hi"}] gives "Hi" for first("value","text").
     */
    private String first(String field, String type) {
        for (int i = 0; i < mData.length(); i++) {
            JSONObject item = mData.optJSONObject(i);
            String value = item.optString(field);
            if ((type == null || type.equals(item.optString("type"))) && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    @Override
    public UnderstandResult.Intent convertIntent() {
        return new UnderstandResult.Intent.Builder().setName(first("cmd", null)).build();
    }

    @Override
    public List<UnderstandResult.Message> convertMessage() {
        // Each data item becomes one message of its own type, with its value under "speech" and
        // its cmd under "cmd". Items are not filtered, so there are as many messages as data
        // items.
        List<UnderstandResult.Message> messages = new ArrayList<>();
        for (int i = 0; i < mData.length(); i++) {
            JSONObject item = mData.optJSONObject(i);
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("speech", item.optString("value")).put("cmd", item.optString("cmd"));
            } catch (JSONException e) {
                // The names are constants and the values are strings, so the checked exception is
                // rethrown unchecked instead of being declared.
                throw new IllegalStateException(e);
            }
            messages.add(new UnderstandResult.Message.Builder()
                    .setType(item.optString("type"))
                    .setParameters(parameters)
                    .build());
        }
        return messages;
    }

    @Override
    public UnderstandResult.Fulfillment convertFulfillment() {
        return new UnderstandResult.Fulfillment.Builder().setSpeech(first("value", "text")).build();
    }

    @Override
    public UnderstandResult.Status convertStatus() {
        return UnderstandResult.Status.NULL;
    }

    @Override
    public List<UnderstandResult.Context> convertContextList() {
        return new ArrayList<>();
    }

    @Override
    public LegacyUnderstandResult.LegacyData convertLegacyData() {
        // The reply is the same first "text" value that convertFulfillment uses as speech.
        return new LegacyUnderstandResult.LegacyData.Builder().setReply(first("value", "text")).build();
    }

    @Override
    public LegacyUnderstandResult convert(LegacyUnderstandResult.Builder builder) {
        // These fields go on the builder before super.convert builds it. The language is fixed to
        // zh-CN rather than read from the reply, and no session id is set.
        builder.setSource(PLATFORM);
        builder.setLanguage("zh-CN");
        builder.setActionIncomplete(false);
        return super.convert(builder);
    }
}
