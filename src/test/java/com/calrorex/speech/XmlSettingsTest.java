/*
 * Checks the NLU settings parsed from the app's assets: language, timeout, global source order,
 * each intent's priority source and position, intent name mapping and the app id map. It also
 * checks how PriorityHelper chooses among several results built in code, against a PriorityManager
 * set up by hand. choose feeds the results to addNewCome in the given order and returns what
 * closeInCome picks.
 */
package com.calrorex.speech;

import android.content.Context;

import com.calrorex.speech.understand.xml.PathChooser;
import com.calrorex.speech.understand.xml.PriorityHelper;
import com.calrorex.speech.understand.xml.PriorityManager;
import com.calrorex.speech.understand.xml.XmlHelper;
import com.calrorex.testing.AppAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The NLU settings the app ships (assets) and the rules that choose among several sources' results.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlSettingsTest {

    @Test
    public void settingsAreReadFromTheAppAssets() {
        Context app = RuntimeEnvironment.getApplication();
        AppAssets.install(app);
        XmlHelper xml = XmlHelper.get();
        // Assets must be installed before parsing, since PathChooser finds the settings in them.
        xml.parse(new PathChooser(app));

        PriorityManager priorities = xml.getPriorityManager();
        // Language zh-CN and a 1500 ms timeout, which UnderstandTest also relies on, with ubt_nlp
        // ahead of baidu in the global order.
        assertEquals("zh-CN", priorities.getLang());
        assertEquals(1500, priorities.getTimeout());
        assertEquals(Arrays.asList("ubt_nlp", "baidu"), priorities.getGlobal());
        assertEquals("baidu", priorities.getPriorityIntents().get("weather").getPrioritySource());
        // weather is assigned to baidu at position 0.
        assertEquals(0, priorities.getPriorityIntents().get("weather").getPriorityPosition());
        // an intent without a source takes the first global one
        assertEquals("ubt_nlp", priorities.getPriorityIntents().get("music").getPrioritySource());
        // music gets position 1.
        assertEquals(1, priorities.getPriorityIntents().get("music").getPriorityPosition());

        // Mapping depends on the source: baidu's WEATHER maps to "weather", while ubt_nlp has no
        // mapping for it, so the name comes back unchanged.
        assertEquals("weather", xml.getIntentMapManager().map("baidu", "WEATHER"));
        assertEquals("WEATHER", xml.getIntentMapManager().map("ubt_nlp", "WEATHER"));
        // App ids are looked up by source and then by intent.
        assertEquals("com.calrorex.music", xml.getAppIdMap().get("ubt_nlp").get("music"));
    }

    /**
     * Builds a result with only a source and an intent name, which is all the priority rules read.
     */
    private static LegacyUnderstandResult result(String source, String intent) {
        return new LegacyUnderstandResult.Builder()
                .setSource(source)
                .setIntent(new UnderstandResult.Intent.Builder().setName(intent).build())
                .build();
    }

    /**
     * A new helper for each call, so no earlier choice affects the next one.
     */
    private static LegacyUnderstandResult choose(PriorityManager priorities, LegacyUnderstandResult... results) {
        PriorityHelper helper = new PriorityHelper(priorities);
        for (LegacyUnderstandResult result : results) {
            helper.addNewCome(result);
        }
        return helper.closeInCome();
    }

    @Test
    public void resultsAreChosenByIntentThenGlobalPriority() {
        // Set up by hand, so these rules do not depend on the asset files.
        PriorityManager priorities = new PriorityManager();
        priorities.setGlobal(Arrays.asList("ubt_nlp", "baidu"));
        Map<String, PriorityManager.IntentItem> intents = new HashMap<>();
        intents.put("weather", item("baidu", 0));
        intents.put("music", item("ubt_nlp", 1));
        priorities.setPriorityIntents(intents);

        LegacyUnderstandResult weather = result("baidu", "weather");
        LegacyUnderstandResult music = result("ubt_nlp", "music");
        LegacyUnderstandResult chat = result("ubt_nlp", "chat");
        // a listed intent from its source beats the global order; the later listed intent wins
        assertSame(weather, choose(priorities, chat, weather));
        assertSame(music, choose(priorities, weather, music));
        assertSame(music, choose(priorities, music, weather));
        // a listed intent from another source counts as unlisted
        assertSame(chat, choose(priorities, result("baidu", "music"), chat));
        // with no source listed in <global>, the first result stays
        LegacyUnderstandResult first = result("google", "chat");
        assertSame(first, choose(priorities, first, result("zhujian", "chat")));
    }

    /**
     * Builds one intent entry from a source and a position.
     */
    private static PriorityManager.IntentItem item(String source, int position) {
        PriorityManager.IntentItem item = new PriorityManager.IntentItem();
        item.setPrioritySource(source);
        item.setPriorityPosition(position);
        return item;
    }
}
