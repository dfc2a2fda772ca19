// Stand-in server replacement for the app's own backend: HTTPS listener, routing and reply helpers.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: java Server HOST PORT KEYSTORE.p12 PASSWORD SEED.json
 * Routes by path alone, whatever the Host header says; a path with no handler is taken as an
 * object of the OSS bucket (PUT stores it, GET returns it).
 */
public class Server {

    /** One endpoint: reads the request, returns the reply (an envelope from ok()/page() or a Raw). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static Store store;

    public static void main(String[] args) throws Exception {
        String host = args[0];
        int port = Integer.parseInt(args[1]);
        char[] password = args[3].toCharArray();
        store = new Store(args[4]);

        UserApi.register();
        UgcApi.register();
        TaskApi.register();
        OssApi.register();
        MapApi.register();
        ScoreMallApi.register();
        MessageApi.register();
        PersonalApi.register();
        VideoApi.register();
        PetApi.register();
        MallApi.register();
        FeedApi.register();
        AppApi.register();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[2])) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on https://" + host + ":" + port + " with " + ROUTES.size() + " routes");
    }

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    static void serve(HttpExchange ex) {
        Object reply;
        Req r = null;
        try {
            r = new Req(ex);
            Handler h = ROUTES.get(r.path);
            if (h == null) h = OssApi::object;
            synchronized (store) {
                reply = h.handle(r);
            }
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, "服务器错误: " + e, null);
        }
        try {
            Raw raw = reply instanceof Raw ? (Raw) reply
                    : new Raw(200, "application/json;charset=utf-8",
                    GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, String> e : raw.headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) out.write(raw.body);
            }
            System.out.println(ex.getRequestMethod() + " " + (r == null ? ex.getRequestURI() : r.host + r.path)
                    + " -> " + raw.status + (raw.body.length < 300 ? " " + new String(raw.body, StandardCharsets.UTF_8) : ""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---- replies -------------------------------------------------------------------------

    /** The app's FFResponse: code, msg, data, hasMore, totalCount, surplusCount. */
    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("hasMore", false);
        o.addProperty("totalCount", 0);
        o.addProperty("surplusCount", 0);
        return o;
    }

    static JsonObject ok(Object data) {
        return envelope(200, "success", data);
    }

    static JsonObject page(Object data, boolean hasMore, long totalCount, long surplusCount) {
        JsonObject o = ok(data);
        o.addProperty("hasMore", hasMore);
        o.addProperty("totalCount", totalCount);
        o.addProperty("surplusCount", surplusCount);
        return o;
    }

    /** One page of rows, by the body's pageNum and pageSize (defaultSize when it has none). */
    static JsonObject page(Req r, List<?> rows, int defaultSize) {
        int pageNum = (int) Math.max(1, r.num(1, "pageNum"));
        int pageSize = (int) Math.max(1, r.num(defaultSize, "pageSize"));
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return page(new ArrayList<>(rows.subList(from, to)), to < rows.size(), rows.size(), rows.size() - to);
    }

    /** A business error: the handler throws it and the client gets code 500 with msg. */
    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply written as it is, not wrapped in the envelope. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    // ---- requests ------------------------------------------------------------------------

    static class Req {
        final HttpExchange ex;
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getRawPath() == null ? "/"
                    : URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    String k = i < 0 ? kv : kv.substring(0, i);
                    String v = i < 0 ? "" : kv.substring(i + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            body = ex.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The JSON body, or an empty object when there is none. */
        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = s.isEmpty() ? null : JsonParser.parseString(s);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The first of the given body fields that is present, as a long, else def. */
        long num(long def, String... names) {
            for (String n : names) {
                JsonElement e = json().get(n);
                if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) {
                    return e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : e.getAsLong();
                }
            }
            return def;
        }

        /** The signed-in user found by the token header, or null. */
        Store.User user() {
            return store.byToken(header("token"));
        }

        /** The signed-in user; a missing or unknown token ends the call with code 401. */
        Store.User needUser() {
            Store.User u = user();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }
    }
}
