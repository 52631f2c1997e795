// Stand-in for the app's backend (Common.HTTP.BASE_API = "https://service.example/") and its OSS
// bucket, neither of which can be had. The endpoints of com.altador.common_resources.api that the
// jobs call are served under the same paths and methods below /api/, answered in the backend's
// envelope {"code":"1","message":"...","data":...}; every answer is computed from the in-memory State
// and the request. Any other path is the OSS bucket: a PUT object is stored, a GET serves it back.
// Runs in-process on 127.0.0.1 on a free port.
package com.altador.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** System property the app's Http reads for its base URL. */
    public static final String API_BASE_PROPERTY = "api.base";
    /** System property the app's OssManager reads for its endpoint. */
    public static final String OSS_ENDPOINT_PROPERTY = "oss.endpoint";

    private static final String API_PREFIX = "/api/";

    /** Answers one request: returns the envelope's data (any object Gson writes, or null) or throws a Refusal. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A handler's answer with a message of its own. */
    public static final class Reply {
        final Object data;
        final String message;

        Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    public static Reply reply(Object data, String message) {
        return new Reply(data, message);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final State state;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(State state) {
        this.state = state;
        LoginRoutes.register(this);
        MessageRoutes.register(this);
        MineScreensRoutes.register(this);
        MineRoutes.register(this);
        AppRoutes.register(this);
        CertificationRoutes.register(this);
        SettingsRoutes.register(this);
        SettlementRoutes.register(this);
        OrderRoutes.register(this);
        WalletRoutes.register(this);
        GrowthRoutes.register(this);
        RecommendRoutes.register(this);
        MallRoutes.register(this);
        IdleRoutes.register(this);
    }

    /** Loads the data file and serves on 127.0.0.1, on a free port. */
    public static StubServer start() {
        StubServer server = new StubServer(State.load());
        server.listen();
        return server;
    }

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: can't listen", e);
        }
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The app's API base URL, e.g. "http://127.0.0.1:41234/api/" (ends with '/': the Api paths are relative). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API_PREFIX;
    }

    /** The OSS endpoint: the server's root; objects live at /<bucket>/<key>. */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's settings (system properties api.base and oss.endpoint) at this server. */
    public StubServer install() {
        System.setProperty(API_BASE_PROPERTY, baseUrl());
        System.setProperty(OSS_ENDPOINT_PROPERTY, ossEndpoint());
        return this;
    }

    public State state() {
        return state;
    }

    /** Serves method + path (relative, as in the Api interfaces) for a request with a known session token. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Serves method + path for any request, with or without a session (start, login, code sending). */
    public void openRoute(String method, String path, Handler handler) {
        route(method, path, handler);
        open.add(method + " " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX)) {
                api(ex, path.substring(API_PREFIX.length()));
            } else {
                oss(ex, path);
            }
        } catch (Throwable t) {
            System.err.println("server stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed");
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        String key = ex.getRequestMethod() + " " + path;
        Handler handler = routes.get(key);
        if (handler == null) {
            System.err.println("server stand-in: no route for " + key);
            send(ex, 404, "text/plain; charset=utf-8", ("no route for " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request req = new Request(ex, path);
        JsonObject envelope = new JsonObject();
        synchronized (state) {
            try {
                req.user = state.sessionUser(req.token());
                if (req.user == null && !open.contains(key)) {
                    throw new Refusal(Refusal.NO_SESSION, "登录已失效，请重新登录");
                }
                Object out = handler.handle(req);
                Reply reply = out instanceof Reply ? (Reply) out : new Reply(out, "操作成功");
                envelope.addProperty("code", "1");
                envelope.addProperty("message", reply.message);
                envelope.add("data", gson.toJsonTree(reply.data));
            } catch (Refusal r) {
                envelope.addProperty("code", r.code);
                envelope.addProperty("message", r.getMessage());
                envelope.add("data", null);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The OSS bucket. A PUT must be signed ("Authorization: OSS <AccessKeyId>:<signature>") with STS
     * credentials issued by recycler/common/getSTS and not yet expired, and carry their security
     * token; the signature itself isn't checked. Objects are public-read.
     */
    private void oss(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            synchronized (state) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                        ? auth.substring(4, auth.indexOf(':')) : null;
                JsonObject sts = keyId == null ? null : state.stsKeys.get(keyId);
                String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
                if (sts == null) {
                    ossError(ex, 403, "InvalidAccessKeyId");
                    return;
                }
                if (!State.str(sts, "SecurityToken").equals(token)) {
                    ossError(ex, 403, "InvalidSecurityToken");
                    return;
                }
                if (sts.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
                    ossError(ex, 403, "SecurityTokenExpired");
                    return;
                }
                state.objects.put(path, bytes);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", State.randomToken().toUpperCase(Locale.ROOT));
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] bytes;
            synchronized (state) {
                bytes = state.objects.get(path);
            }
            if (bytes == null) {
                ossError(ex, 404, "NoSuchKey");
                return;
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
            String type = path.endsWith(".png") ? "image/png"
                    : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, -1);
            } else {
                send(ex, 200, type, bytes);
            }
        } else {
            ossError(ex, 405, "MethodNotAllowed");
        }
    }

    private void ossError(HttpExchange ex, int status, String code) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + State.randomToken().toUpperCase(Locale.ROOT) + "</RequestId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                s.append(String.format("%02X", b));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
