package com.calrorex.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the translation cloud: translates English to Chinese ("en" to "zh") word by word
 * with a small glossary (words it does not know stay as they are); any other pair of languages
 * is refused with error_code 58001.
 */
public class TranslateCloud extends CloudServer {

    private static final Map<String, String> GLOSSARY = new HashMap<>();

    static {
        String[] pairs = {"weather", "天气", "beijing", "北京", "shanghai", "上海", "music", "音乐",
                "play", "播放", "some", "一些", "how", "怎么样", "what", "什么", "is", "", "the", "",
                "in", ""};
        for (int i = 0; i < pairs.length; i += 2) {
            GLOSSARY.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject answer = new JsonObject();
        if (!"en".equals(query.get("from")) || !"zh".equals(query.get("to"))) {
            answer.addProperty("error_code", 58001);
            answer.addProperty("error_msg", "Unsupported language: " + query.get("from") + " to " + query.get("to"));
            reply(exchange, 200, answer);
            return;
        }
        String text = query.get("q");
        StringBuilder translation = new StringBuilder();
        for (String word : text.toLowerCase().split("[^a-z]+")) {
            translation.append(GLOSSARY.getOrDefault(word, word));
        }
        JsonObject line = new JsonObject();
        line.addProperty("src", text);
        line.addProperty("dst", translation.toString());
        JsonArray lines = new JsonArray();
        lines.add(line);
        answer.addProperty("from", "en");
        answer.addProperty("to", "zh");
        answer.add("trans_result", lines);
        reply(exchange, 200, answer);
    }
}
