package com.calrorex.stub.cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Base of the local stand-ins of the understanding clouds: an HTTP server on 127.0.0.1 (a free
 * port) whose base URL the SDK is given instead of the cloud's. A latency can be set, as of a slow
 * network.
 */
public abstract class CloudServer implements AutoCloseable {

    private final HttpServer server;
    private volatile long latencyMillis;
    private boolean closed;

    protected CloudServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(latencyMillis);
                handle(exchange);
            } catch (Exception e) {
                try {
                    reply(exchange, 500, e.toString());
                } catch (IOException ignored) {
                    // the client is gone
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * Answers one request (with {@link #reply}).
     */
    protected abstract void handle(HttpExchange exchange) throws IOException;

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setLatency(long millis) {
        latencyMillis = millis;
    }

    /**
     * Stops serving: requests are refused from now on.
     */
    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            server.stop(0);
        }
    }

    protected static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    protected static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    protected static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected static JsonObject json(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(body(exchange)).getAsJsonObject();
    }

    protected static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof JsonObject ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The first of these cities that the text names, or "".
     */
    protected static String city(String text) {
        for (String city : new String[]{"北京", "上海", "深圳", "广州"}) {
            if (text.contains(city)) {
                return city;
            }
        }
        return "";
    }
}
