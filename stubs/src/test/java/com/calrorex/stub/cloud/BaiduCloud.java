/*
 * Imitates Baidu's token and UNIT endpoints with a fixed keyword rule in place of the cloud's
 * understanding. Only the substrings 天气, 音乐 and 歌 choose an intent, and every weather reply says
 * the named city is sunny today.
 */
package com.calrorex.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the Baidu cloud: the OAuth token (client credentials) and UNIT utterance
 * understanding. It knows one app (client id and secret); an understanding request needs a token
 * that it issued to that app (else error_code 110). The intent is computed from the query:
 * "天气" WEATHER (slot user_loc, a city the query names), "音乐" or "歌" MUSIC, anything else
 * BUILT_CHAT; an empty query is refused with HTTP 400.
 */
public class BaiduCloud extends CloudServer {

    private final String clientId;
    private final String clientSecret;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public BaiduCloud(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public Set<String> getIssuedTokens() {
        return tokens;
    }

    /**
     * Issues a new token to the app.
     */
    public synchronized String issueToken() {
        String token = "24." + Integer.toHexString((clientId + tokens.size()).hashCode());
        tokens.add(token);
        return token;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/oauth/2.0/token")) {
            token(exchange, query);
        } else if (path.equals("/rpc/2.0/solution/v1/unit_utterance")) {
            understand(exchange, query.get("access_token"), json(exchange));
        } else {
            reply(exchange, 404, "No such path: " + path);
        }
    }

    private void token(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject answer = new JsonObject();
        if (!"client_credentials".equals(query.get("grant_type"))
                || !clientId.equals(query.get("client_id")) || !clientSecret.equals(query.get("client_secret"))) {
            answer.addProperty("error", "invalid_client");
            reply(exchange, 401, answer);
            return;
        }
        answer.addProperty("access_token", issueToken());
        answer.addProperty("expires_in", 2592000);
        reply(exchange, 200, answer);
    }

    private void understand(HttpExchange exchange, String token, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        // Issued tokens are never removed, so unlike the cloud's tokens, which come with an
        // expires_in, a token here stays valid for as long as this server runs.
        if (token == null || !tokens.contains(token)) {
            answer.addProperty("error_code", 110);
            answer.addProperty("error_msg", "Access token invalid or no longer valid");
            reply(exchange, 200, answer);
            return;
        }
        String text = request.has("query") ? request.get("query").getAsString() : "";
        if (text.isEmpty()) {
            reply(exchange, 400, "query is empty");
            return;
        }
        String intent;
        String say;
        JsonArray slots = new JsonArray();
        if (text.contains("天气")) {
            intent = "WEATHER";
            String city = city(text);
            JsonObject slot = new JsonObject();
            slot.addProperty("type", "user_loc");
            slot.addProperty("original_word", city);
            slots.add(slot);
            say = city + "今天晴";
        } else if (text.contains("音乐") || text.contains("歌")) {
            intent = "MUSIC";
            say = "好的";
        } else {
            intent = "BUILT_CHAT";
            say = "你说：" + text;
        }
        JsonObject schema = new JsonObject();
        schema.addProperty("current_qu_intent", intent);
        schema.addProperty("intent_confidence", 100);
        JsonObject candidate = new JsonObject();
        candidate.addProperty("intent", intent);
        // A query without slots carries no slot arrays.
        if (slots.size() > 0) {
            schema.add("bot_merged_slots", slots);
            candidate.add("slots", slots);
        }
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject quRes = new JsonObject();
        quRes.add("intent_candidates", candidates);
        JsonObject action = new JsonObject();
        action.addProperty("say", say);
        JsonArray actions = new JsonArray();
        actions.add(action);
        JsonObject result = new JsonObject();
        result.addProperty("session_id", request.has("session_id") ? request.get("session_id").getAsString() : "");
        result.add("schema", schema);
        result.add("qu_res", quRes);
        result.add("action_list", actions);
        answer.add("result", result);
        reply(exchange, 200, answer);
    }
}
