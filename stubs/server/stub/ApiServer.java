// Stand-in for the app's backend API, started in-process on 127.0.0.1 and a free port. It answers
// every request the app makes from ../data.json: the WordPress JSON API posts (filtered and paged),
// trend videos, film requests (recorded), the app config and the ads config. When the config's
// "encode" is "1" the post and trend bodies are AES-encrypted with key, as AesDecryptResult reads them.
package stub;

import com.green.mov.model.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each request is logged, then its query and form body are merged into one parameter map, the body
 * winning on a clash, and routed: a "json" parameter selects the post listing before any path
 * test, other routes match by path prefix or suffix, unknown paths get 404 with no body, and any
 * thrown exception becomes a 500 whose body is its text. Post and trend bodies have "$HOST"
 * replaced with the server's address, then, when encrypted, are sent as Base64 of a random 16-byte
 * IV followed by the CBC ciphertext. Pages default to 10 items and page 1.
 */
public final class ApiServer {
    static final Path DIR = Paths.get("stubs/server");
    public static final String PACKAGE = "com.popcorn.times.movies";

    /** Base address, ending in "/". */
    public final String url;
    /** This package's app config; a test may change it. */
    public final JSONObject config;
    /** AES key of the encrypted bodies (16, 24 or 32 chars). */
    public String key = "stub-key-16chars";
    /** Every request as path?query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The query of every film request. */
    public final List<Map<String, String>> filmRequests = Collections.synchronizedList(new ArrayList<>());

    private final JSONObject data;
    private final HttpServer server;

    private ApiServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        config = data.getJSONObject("configs").getJSONObject(PACKAGE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws Exception {
        return new ApiServer();
    }

    /** Points the app's run-time API settings at this server. */
    public ApiServer pointApp() {
        ApiConfig.siteUrl = url;
        ApiConfig.siteRootUrl = url;
        ApiConfig.appConfigUrl = url + "config/app-config.php?a=";
        ApiConfig.adsConfigUrl = url + "/config/adsapp.php";
        ApiConfig.encryptionKey = key;
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The raw target: a path starting "//" would otherwise be read as a host.
        String[] target = exchange.getRequestURI().toString().split("\\?", 2);
        String query = target.length > 1 ? target[1] : null;
        String path = target[0].replaceAll("/+", "/");
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = params(query);
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        int status = 200;
        try {
            if (params.containsKey("json")) {
                body = seal(posts(params)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/trends")) {
                body = seal(trends(params)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/film-request")) {
                filmRequests.add(params);
                body = "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/config/app-config.php")) {
                String answer = PACKAGE.equals(params.get("a")) ? config.toString() : "{\"hd\":\"0\"}";
                body = host(answer).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/config/adsapp.php")) {
                JSONObject ads = data.getJSONObject("ads").optJSONObject(String.valueOf(params.get("package_id")));
                body = (ads == null ? "{}" : ads.toString()).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png")) {
                body = Files.readAllBytes(DIR.resolve("poster.png"));
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** get_recent_posts, get_category_posts, get_search_results and get_post, of one post_type. */
    private String posts(Map<String, String> params) throws Exception {
        String type = params.getOrDefault("post_type", "post");
        String json = params.get("json");
        List<Object> found = new ArrayList<>();
        JSONArray posts = data.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (!type.equals(post.getString("type"))) continue;
            if (json.equals("get_category_posts") && !post.getJSONArray("categories").toString().contains("\"" + params.get("slug") + "\"")) continue;
            if (json.equals("get_search_results") && !post.getString("title").toLowerCase().contains(params.getOrDefault("search", "").toLowerCase())) continue;
            if (json.equals("get_post") && !post.optString("slug").equals(params.get("slug"))) continue;
            found.add(post);
        }
        return page(found, params.get("count"), params.get("page"), "posts");
    }

    private String trends(Map<String, String> params) throws Exception {
        List<Object> found = new ArrayList<>();
        JSONArray trends = data.getJSONArray("trends");
        for (int i = 0; i < trends.length(); i++) {
            if (trends.getJSONObject(i).getString("source").equals(params.get("type"))) found.add(trends.get(i));
        }
        return page(found, params.get("limit"), params.get("page"), "trends");
    }

    /** The WordPress JSON API envelope of one page. */
    private static String page(List<Object> found, String count, String page, String listKey) throws Exception {
        int size = count == null ? 10 : Integer.parseInt(count);
        int from = Math.min(found.size(), ((page == null ? 1 : Integer.parseInt(page)) - 1) * size);
        List<Object> items = found.subList(from, Math.min(found.size(), from + size));
        JSONObject answer = new JSONObject();
        answer.put("status", "ok");
        answer.put("count", items.size());
        answer.put("count_total", found.size());
        answer.put("pages", (found.size() + size - 1) / size);
        answer.put(listKey, new JSONArray(items));
        return answer.toString();
    }

    private String host(String body) {
        return body.replace("$HOST/", url).replace("$HOST", url.substring(0, url.length() - 1));
    }

    /** The body as sent: with the server's address, and encrypted when "encode" is "1". */
    private String seal(String body) throws Exception {
        body = host(body);
        if (!"1".equals(config.optString("encode"))) return body;
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(body.getBytes(StandardCharsets.UTF_8));
        byte[] message = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, message, 0, 16);
        System.arraycopy(sealed, 0, message, 16, sealed.length);
        return Base64.getEncoder().encodeToString(message);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
