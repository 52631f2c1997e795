// Stand-in for the app's backend (Common.HTTP.BASE_API): the backend's data, held in memory. It is
// loaded at start from one JSON data file (stubs/server/data.json) and changed by the handlers; tests
// read it to see what the backend now holds.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class State {

    /** The data file, relative to the working directory (the project root under surefire). */
    public static final String DATA_FILE = "stubs/server/data.json";
    /** System property naming another data file. */
    public static final String DATA_FILE_PROPERTY = "stub.data";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The whole data file as a tree: top-level lists ("accounts", "orders", "messages", ...) and values. */
    public final JsonObject data;
    /** Session token -> account id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** IM token -> account id, issued by recycler/rongCloud/getToken. */
    public final Map<String, String> imTokens = new HashMap<>();
    /** STS access key id -> the issued credentials. */
    public final Map<String, JsonObject> stsKeys = new HashMap<>();
    /** OSS objects by path ("/bucket/key"). */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();

    public State(JsonObject data) {
        this.data = data;
    }

    public static State load() {
        Path file = Paths.get(System.getProperty(DATA_FILE_PROPERTY, DATA_FILE));
        try {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            State state = new State(JsonParser.parseString(text).getAsJsonObject());
            // images the data file names ("bucket/key"), kept in the objects folder beside it
            Path objects = file.resolveSibling("objects");
            if (Files.isDirectory(objects)) {
                try (java.util.stream.Stream<Path> files = Files.walk(objects)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        state.objects.put("/" + objects.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
                    }
                }
            }
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: can't read data file " + file.toAbsolutePath(), e);
        }
    }

    /** A top-level list of the data file; an empty one is added when the file has none. */
    public JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list;
    }

    /** The objects of a list that pass the filter, in list order. */
    public List<JsonObject> select(String listName, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first object of a list whose field (read as text) equals value; null when none. */
    public JsonObject find(String listName, String field, String value) {
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Like find, but a refusal with the given message when nothing matches. */
    public JsonObject get(String listName, String field, String value, String missing) {
        JsonObject o = find(listName, field, value);
        if (o == null) {
            throw new Refusal(missing);
        }
        return o;
    }

    /** Removes the object of a list whose field equals value; false when none. */
    public boolean remove(String listName, String field, String value) {
        JsonArray list = list(listName);
        for (int i = 0; i < list.size(); i++) {
            if (value != null && value.equals(str(list.get(i).getAsJsonObject(), field))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The next id of a list: one more than the largest numeric "id" in it. */
    public String nextId(String listName) {
        long max = 0;
        for (JsonElement e : list(listName)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // a non-numeric id takes no part
            }
        }
        return String.valueOf(max + 1);
    }

    public JsonObject account(String id) {
        return find("accounts", "id", id);
    }

    /** Opens a session for an account and returns its token (what login answers; tests may call it directly). */
    public String newSession(String accountId) {
        String token = randomToken();
        sessions.put(token, accountId);
        return token;
    }

    /** The account of a session token; null when the token is missing or unknown. */
    public JsonObject sessionUser(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : account(id);
    }

    public static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** A field as text; null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int integer(JsonObject o, String field, int absent) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? absent : e.getAsInt();
    }

    /** One page of items: pageNumber counts from 1; pageSize items per page. */
    public static JsonArray page(List<JsonObject> items, int pageNumber, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** One page cut by the request's pageNumber and pageSize parameters (defaults 1 and 10). */
    public static JsonArray page(List<JsonObject> items, Request req) {
        return page(items, req.intParam("pageNumber", 1), req.intParam("pageSize", 10));
    }

    /** The current time in the backend's format "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
