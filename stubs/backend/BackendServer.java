package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * STAND-IN: a small replacement of the app's backend, for tests and the start command. It is not app code.
 *
 * An HTTP server on 127.0.0.1 (a free port) that answers the endpoints the app calls through
 * com.obraren.tool.network.NetworkApi. Each answer is computed from the request. Replies are the envelope that
 * VolleyRequestHandler reads: {"code":0,"msg":"ok","data":...}; a bad request gets HTTP 400, an unknown path 404,
 * a method other than GET/POST 405, a fault 500, each with {"code":status,"msg":reason}.
 *
 * Endpoints live in {@link #ENDPOINTS} (path without the leading "/" -> handler); another endpoint is one more entry.
 * GET params come from the query, POST params from the form body.
 *
 * Files beside this one (read from the working directory, the project root): songs.json (the song records) and
 * server_private_key.pem (the server's RSA key; the app holds the matching public key in
 * com.xm.ark.encode.EncodeUtils).
 *
 * Start: {@code BackendServer server = BackendServer.start();} then point the app at it with
 * {@code PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())}; {@code server.stop()} ends it.
 */
public final class BackendServer {

    /** One endpoint: the request's params and the server in, the "data" of the answer out. */
    public interface Endpoint {
        Object answer(Map<String, String> params, BackendServer server) throws Exception;
    }

    /** An error answered with its HTTP status and message, e.g. 400 for a bad request. */
    public static final class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("tool-activity-service/api/lazyWallPaper/new/list", BackendServer::songPage);
    }

    static final Path DIR = Paths.get("stubs", "backend");

    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer server = new BackendServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The base URL to put in the app's setting, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            String method = exchange.getRequestMethod();
            Endpoint endpoint = ENDPOINTS.get(exchange.getRequestURI().getPath().substring(1));
            if (endpoint == null) {
                throw new HttpError(404, "no such endpoint");
            }
            if (!method.equals("GET") && !method.equals("POST")) {
                throw new HttpError(405, "method " + method + " not allowed");
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", new Gson().toJsonTree(endpoint.answer(params, this)));
        } catch (Exception e) {
            status = e instanceof HttpError ? ((HttpError) e).status : 500;
            reply = new JsonObject();
            reply.addProperty("code", status);
            reply.addProperty("msg", String.valueOf(e.getMessage()));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> params, String name) {
        try {
            int value = Integer.parseInt(params.get(name));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new HttpError(400, name + " must be a positive number");
    }

    /**
     * The song list: page pageNum (from 1) of pageSize records of category categoryId (100 practise, 101 quiz), as
     * {records,total,size,current,pages}, URL-encoded
     * then encrypted with the private key. Each record's sourceUrl points at this server.
     */
    static Object songPage(Map<String, String> params, BackendServer server) throws Exception {
        int pageNum = intParam(params, "pageNum");
        int pageSize = intParam(params, "pageSize");
        int categoryId = intParam(params, "categoryId");
        JsonArray songs = new JsonArray();
        for (JsonElement song : JsonParser.parseString(Files.readString(DIR.resolve("songs.json"))).getAsJsonArray()) {
            if (song.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                songs.add(song);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(songs.size(), pageNum * pageSize); i++) {
            JsonObject song = songs.get(i).getAsJsonObject().deepCopy();
            song.addProperty("sourceUrl", server.baseUrl() + "song/" + song.get("id").getAsString() + ".mp3");
            records.add(song);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", songs.size());
        page.addProperty("size", pageSize);
        page.addProperty("current", pageNum);
        page.addProperty("pages", (songs.size() + pageSize - 1) / pageSize);
        return encryptByPrivate(URLEncoder.encode(page.toString(), StandardCharsets.UTF_8));
    }

    /** RSA/PKCS1 with the private key, in blocks of (key bytes - 11), then Base64: what EncodeUtils undoes. */
    static String encryptByPrivate(String text) throws Exception {
        String pem = Files.readString(DIR.resolve("server_private_key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int block = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
