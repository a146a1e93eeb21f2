package com.calrorex.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in of the ubt_nlp understanding cloud. It knows one app (id and sign key) and checks each
 * request's signature: X-UBT-AppId, and X-UBT-Sign "&lt;hex sha256(seconds + key)&gt; &lt;seconds&gt;"
 * with a time within 5 minutes of its clock; else HTTP 401. The intent is computed from inputText:
 * "天气"/"weather" weather (parameter city), "音乐"/"music" music, anything else chat. Its clock,
 * which may be set apart from this machine's, is told at {@link #syncTimeUrl()}.
 */
public class UbtCloud extends CloudServer {

    private final String appId;
    private final String signKey;
    private volatile long clockOffsetSeconds;

    public UbtCloud(String appId, String signKey) {
        this.appId = appId;
        this.signKey = signKey;
    }

    public String syncTimeUrl() {
        return url() + "v1/client-auth-service/api/timestamp";
    }

    public void setClockOffset(long seconds) {
        clockOffsetSeconds = seconds;
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffsetSeconds;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/v1/client-auth-service/api/timestamp")) {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", now());
            reply(exchange, 200, time);
        } else if (!exchange.getRequestURI().getPath().equals("/v1/nlp/understand")) {
            reply(exchange, 404, "No such path.");
        } else if (!signed(exchange.getRequestHeaders().getFirst("X-UBT-AppId"),
                exchange.getRequestHeaders().getFirst("X-UBT-Sign"))) {
            reply(exchange, 401, "Bad signature.");
        } else {
            reply(exchange, 200, understand(json(exchange)));
        }
    }

    private boolean signed(String appIdHeader, String sign) {
        if (!appId.equals(appIdHeader) || sign == null || !sign.matches("[0-9a-f]{64} \\d+")) {
            return false;
        }
        long seconds = Long.parseLong(sign.substring(65));
        return Math.abs(now() - seconds) <= 300
                && sign.substring(0, 64).equals(sha256(seconds + signKey));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject understand(JsonObject request) {
        String text = request.get("inputText").getAsString();
        JsonObject parameters = new JsonObject();
        String name;
        String speech;
        if (text.contains("天气") || text.toLowerCase().contains("weather")) {
            name = "weather";
            parameters.addProperty("city", city(text));
            speech = city(text) + "晴";
        } else if (text.contains("音乐") || text.toLowerCase().contains("music")) {
            name = "music";
            speech = "来听歌吧";
        } else {
            name = "chat";
            speech = "我听到了：" + text;
        }
        JsonObject intent = new JsonObject();
        intent.addProperty("name", name);
        intent.add("parameters", parameters);
        JsonObject message = new JsonObject();
        message.addProperty("type", "text");
        message.addProperty("speech", speech);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", speech);
        fulfillment.add("messages", messages);
        JsonObject answer = new JsonObject();
        answer.add("intent", intent);
        answer.add("fulfillment", fulfillment);
        answer.addProperty("lang", "zh-CN");
        answer.add("sessionId", request.get("sessionId"));
        answer.addProperty("actionIncomplete", false);
        return answer;
    }
}
