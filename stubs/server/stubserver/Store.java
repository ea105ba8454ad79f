// Part of the stand-in for the app's HTTP API (see StubServer): the data, in memory, read from
// seed.json at each start. Collections are JSON arrays of objects whose values are strings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final JsonObject data;
    private final JsonObject seed;
    private final Map<String, Long> lastIds = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
        this.seed = data.deepCopy();
    }

    static Store load(Path seed) throws IOException {
        return new Store(new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The named collection (users, members, states, ...), created empty when the seed has none. */
    public JsonArray all(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> filter(String name, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all(name)) {
            if (test.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String name, String key, String value) {
        List<JsonObject> rows = filter(name, row -> str(row, key).equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * One more than the largest numeric {@code key} that the collection was seeded with or that this
     * handed out (every new row takes its id here), so that no id is handed out twice.
     */
    public String newId(String name, String key) {
        long max = lastIds.getOrDefault(name, 0L);
        for (JsonElement e : seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray()) {
            max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
        }
        lastIds.put(name, max + 1);
        return String.valueOf(max + 1);
    }

    /** The rows from the request's {@code skip}, at most {@code totalrecord} of them (all when absent). */
    public static JsonArray page(List<JsonObject> rows, Request request) {
        int skip = request.get("skip").isEmpty() ? 0 : Integer.parseInt(request.get("skip"));
        int size = request.get("totalrecord").isEmpty() ? rows.size() : Integer.parseInt(request.get("totalrecord"));
        return array(rows.subList(Math.min(skip, rows.size()), Math.min(skip + size, rows.size())));
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** The value as text, "" when absent or null. */
    public static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** "yyyy-MM-dd HH:mm:ss", the form of created_at and the other dates. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // --- families: a user (family head) with confirmed "0" in review, "1" approved, "2" rejected

    public List<JsonObject> approvedFamilies() {
        return filter("users", user -> str(user, "confirmed").equals("1"));
    }

    public List<JsonObject> members(String userId) {
        return filter("members", member -> str(member, "userid").equals(userId));
    }

    /**
     * Whether the head or a member has blood group {@code bloodGroup}, or any blood group when it
     * is empty (a spinner's "Select ..." placeholder is none).
     */
    public boolean hasBloodGroup(JsonObject user, String bloodGroup) {
        List<JsonObject> people = members(str(user, "id"));
        people.add(user);
        for (JsonObject person : people) {
            String bg = str(person, "bloodgroup").trim();
            if (bloodGroup.isEmpty() ? !bg.isEmpty() && !bg.toLowerCase().startsWith("select") : bg.equalsIgnoreCase(bloodGroup)) {
                return true;
            }
        }
        return false;
    }

    /** The SignUpRes result of a user: {user (without its pin), member: [...]}. */
    public JsonObject family(JsonObject user) {
        JsonObject head = user.deepCopy();
        head.remove("pin");
        JsonObject result = new JsonObject();
        result.add("user", head);
        result.add("member", array(members(str(user, "id"))));
        return result;
    }

    /** Rows whose {@code key} (a place name: city, state, area) matches {@code name}, ignoring case. */
    public static List<JsonObject> in(List<JsonObject> rows, String key, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (str(row, key).trim().equalsIgnoreCase(name.trim())) {
                found.add(row);
            }
        }
        return found;
    }
}
