// Part of the stand-in for the app's HTTP API (see StubServer): one request as an action sees it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Request {
    public final Store store;
    /** Query parameters and body fields (JSON body or multipart text fields); the body wins. */
    public final JsonObject params;
    private final Map<String, String> files;

    Request(Store store, JsonObject params, Map<String, String> files) {
        this.store = store;
        this.params = params;
        this.files = files;
    }

    /** The parameter as text, "" when absent or null. */
    public String get(String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The URL under which an uploaded file part is served back, or null when none came. */
    public String file(String key) {
        return files.get(key);
    }
}
