// Stand-in for the app's backend (Common.HTTP.BASE_API): one request as a handler sees it – method,
// path, query and form parameters, the session token (header "authentication"), the body, and the
// session's account.
package com.altador.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    /** The header that carries the session token (Http.user_session). */
    public static final String TOKEN_HEADER = "authentication";

    private final HttpExchange exchange;
    private final String path;
    private final byte[] body;
    private final Map<String, String> query;
    private final Map<String, String> form;
    JsonObject user;

    Request(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.path = path;
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        this.query = decode(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? decode(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path relative to the API base, e.g. "recycler/manage/loginByPassword". */
    public String path() {
        return path;
    }

    /** A query or form parameter; null when absent. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    /** A parameter that must be present and not empty; a refusal otherwise. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new Refusal("参数" + name + "不能为空");
        }
        return v;
    }

    public int intParam(String name, int absent) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return absent;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数" + name + "格式错误");
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session token sent by the app, or null. */
    public String token() {
        return header(TOKEN_HEADER);
    }

    /** The account of the request's session; null only on a path that needs no session. */
    public JsonObject user() {
        return user;
    }

    /** The id of the session's account. */
    public String userId() {
        return user == null ? null : user.get("id").getAsString();
    }

    public byte[] body() {
        return body;
    }

    /** The body parsed as JSON (the @Body RequestBody posts). */
    public JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
