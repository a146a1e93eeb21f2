/*
 * Defines the template that turns one platform's parsed reply into a LegacyUnderstandResult.
 * Subclasses supply each part through the abstract convert methods, and convert calls them in a
 * fixed order (intent, fulfillment, contexts, legacy data) on a builder the caller passes in. The
 * intent goes through mapIntent, which renames it through the shared MapManager, keyed by the
 * platform string given at construction. A subclass that overrides convert sets its own builder
 * fields first and then calls super.convert, which builds the result.
 */
package com.calrorex.speech.understand;

import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.UnderstandResult.Context;
import com.calrorex.speech.UnderstandResult.Fulfillment;
import com.calrorex.speech.UnderstandResult.Intent;
import com.calrorex.speech.UnderstandResult.Message;
import com.calrorex.speech.UnderstandResult.Status;
import com.calrorex.speech.understand.xml.MapManager;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Turns one platform's reply (the JSON root) into a LegacyUnderstandResult. The platform's intent
 * name is mapped to the shared name through the MapManager (mapper.xml), when it lists one.
 */
public abstract class AbstractConverter {

    /**
     * Key under which MapManager looks up this platform's intent names; each subclass passes its
     * PLATFORM constant.
     */
    private final String mPlatform;
    private final MapManager mMapManager;

    public AbstractConverter(JSONObject root, String platform, MapManager manager) {
        mPlatform = platform;
        mMapManager = manager;
    }

    public abstract Intent convertIntent();

    public abstract List<Message> convertMessage();

    public abstract Fulfillment convertFulfillment();

    public abstract Status convertStatus();

    public abstract List<Context> convertContextList();

    public abstract LegacyUnderstandResult.LegacyData convertLegacyData();

    /**
     * Fills the builder with the converted parts and builds. A fulfillment without messages or
     * status gets them from convertMessage and convertStatus.
     */
    public LegacyUnderstandResult convert(LegacyUnderstandResult.Builder builder) {
        builder.setIntent(mapIntent(convertIntent()));

        Fulfillment fulfillment = convertFulfillment();
        // Only a fulfillment that lacks messages or status is rebuilt. A null fulfillment is
        // stored as null, and one with both parts is kept as is, so convertMessage and
        // convertStatus run here only to fill gaps.
        if (fulfillment != null && (fulfillment.getMessages() == null || fulfillment.getStatus() == null)) {
            fulfillment = new Fulfillment.Builder()
                    .setSpeech(fulfillment.getSpeech())
                    .setMessages(fulfillment.getMessages() != null ? fulfillment.getMessages() : convertMessage())
                    .setStatus(fulfillment.getStatus() != null ? fulfillment.getStatus() : convertStatus())
                    .build();
        }
        builder.setFulfillment(fulfillment);
        builder.setContexts(convertContextList());
        builder.setLegacyData(convertLegacyData());
        return builder.build();
    }

    private Intent mapIntent(Intent intent) {
        // With no intent or no manager, the intent passes through unchanged.
        if (intent == null || mMapManager == null) {
            return intent;
        }
        // With <baidu src="WEATHER" dest="weather"/> loaded, platform "baidu" and name "WEATHER"
        // give "weather".
        String name = mMapManager.map(mPlatform, intent.getName());
        // map returns an unlisted name unchanged, so the original object is reused; otherwise a
        // copy keeps the score and parameters under the new name.
        if (Objects.equals(name, intent.getName())) {
            return intent;
        }
        return new Intent.Builder()
                .setName(name)
                .setScore(intent.getScore())
                .setParameters(intent.getParameters())
                .build();
    }
}
