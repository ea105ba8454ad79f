// Stands in for the app's HTTP API (every ".../service.php?action=NAME" URL in the code):
// a small server with its data in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One context "/": any path ending in {@code service.php} dispatches on the {@code action} query
 * parameter; {@code GET /files/NAME} serves an uploaded file. Each start reads the seed afresh.
 */
public final class StubServer {

    /** An action's work: the whole reply for one request. */
    public interface Action {
        JsonObject run(Request request);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Store store;
    private final Path fileDir;
    private final Map<String, Action> actions = new HashMap<>();
    private int fileCount;

    private StubServer(int port) throws IOException {
        store = Store.load(Paths.get("stubs", "server", "seed.json"));
        fileDir = Files.createTempDirectory("stubserver-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Each area's actions.
        new AccountActions().register(this);
        new MatrimonialActions().register(this);
        new EventNewsActions().register(this);
        new BusinessActions().register(this);
        new JobActions().register(this);
        new ContactActions().register(this);
        new FamilyActions().register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        File[] files = fileDir.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        fileDir.toFile().delete();
    }

    /** Called by an area's {@code register(StubServer)}. */
    public void on(String action, Action work) {
        actions.put(action, work);
    }

    public static JsonObject ok(String message, JsonElement result) {
        return reply("true", message, result);
    }

    public static JsonObject fail(String message) {
        return reply("false", message, null);
    }

    private static JsonObject reply(String status, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("result", result);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(exchange.getRequestMethod())) {
                File file = fileDir.resolve(path.substring("/files/".length())).toFile();
                if (file.isFile() && file.getParentFile().equals(fileDir.toFile())) {
                    String type = Files.probeContentType(file.toPath());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                    return;
                }
            } else if (path.endsWith("service.php")) {
                JsonObject reply = dispatch(exchange);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        Map<String, String> files = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            readMultipart(body, boundary, params, files);
        } else if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }
        String name = params.has("action") ? params.get("action").getAsString() : "";
        Action action = actions.get(name);
        if (action == null) {
            return fail("Unknown action: " + name);
        }
        try {
            return action.run(new Request(store, params, files));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("Server error in " + name + ": " + e);
        }
    }

    private void readMultipart(byte[] body, String boundary, JsonObject params, Map<String, String> files) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, headerEnd, start);
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            int contentStart = split + headerEnd.length;
            int contentEnd = next - 2; // CRLF before the next delimiter
            Matcher name = PART_NAME.matcher(headers);
            Matcher filename = PART_FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    if (contentEnd > contentStart) {
                        String stored = (++fileCount) + "-" + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                        Files.write(fileDir.resolve(stored), java.util.Arrays.copyOfRange(body, contentStart, contentEnd));
                        files.put(name.group(1), url() + "/files/" + stored);
                    }
                } else {
                    params.addProperty(name.group(1), new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
