/*
 * Stand-in for the remote risk platform: the https hosts (erm.example, risk-platform.example, risk.example, ...)
 * that GlobalSessionIdUtil and hutool HttpRequest call. Run it on 127.0.0.1:443 and point those hosts at it with
 * -Djdk.net.hosts.file= (stubs/hosts; services.sh writes /tmp/risk-services/hosts).
 *
 * - POST .../login/checkLogin3 {"username":..} -> {"success":true,"errorCode":0,"data2":<new session id>};
 *   a blank username gets {"success":false,"errorCode":401}.
 * - any other path whose "wind.sessionid" header is not an id issued here -> {"errorCode":403}.
 * - .../common/health -> {"errorCode":200,"data":"success"}.
 * - any other path -> {"errorCode":0,"data":...} built from the request: a JSON array body comes back as data;
 *   for the report/list paths in LIST_PATHS (whose callers cast data to a list) data is one row {"companyCode":c}
 *   per code the request names (arrays under keys ending in "code"/"codes", and the lists in "constituents");
 *   else data is {"path":..,"query":{..},"body":<the JSON sent>}.
 * - POST /__rows {"path":"/warning/get_report","rows":[..]} stores rows for a list path (replacing earlier ones); that
 *   path then answers the stored rows whose companyCode the request names, in stored order, instead of the rows above.
 * - GET /__requests -> the last requests received (method, host, path, query, sessionId, body), oldest first.
 *
 * Usage: RemotePlatformServer [port, default 443]. The certificate is self-signed, made by keytool at start.
 */
package com.selmetix.stubs.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RemotePlatformServer {

    static final List<String> LIST_PATHS = Arrays.asList("/get_dbreport", "/getDefaultBond", "/financialsignal/calculator",
            "/searchcorps_list", "/warning/get_report", "/getNewsAndEventTotals1");
    private static final int KEPT_REQUESTS = 500;

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Deque<JSONObject> requests = new ArrayDeque<>();
    private final Map<String, JSONArray> storedRows = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        RemotePlatformServer platform = new RemotePlatformServer();
        server.createContext("/", platform::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("remote platform stand-in listening on https://127.0.0.1:" + port);
    }

    private static SSLContext selfSigned() throws Exception {
        File dir = Files.createTempDirectory("remote-platform").toFile();
        File store = new File(dir, "stub.p12");
        char[] pass = "changeit".toCharArray();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object body = parse(text);
            String sessionId = ex.getRequestHeaders().getFirst("wind.sessionid");
            if (path.equals("/__requests")) {
                synchronized (requests) {
                    respond(ex, JSON.toJSONString(requests));
                }
                return;
            }
            if (path.equals("/__rows")) {
                storedRows.put(((JSONObject) body).getString("path"), ((JSONObject) body).getJSONArray("rows"));
                respond(ex, "{\"errorCode\":0}");
                return;
            }
            JSONObject record = new JSONObject(true);
            record.put("method", ex.getRequestMethod());
            record.put("host", ex.getRequestHeaders().getFirst("Host"));
            record.put("path", path);
            record.put("query", query);
            record.put("sessionId", sessionId);
            record.put("body", body);
            synchronized (requests) {
                if (requests.size() == KEPT_REQUESTS) {
                    requests.removeFirst();
                }
                requests.addLast(record);
            }
            respond(ex, answer(path, query, body, sessionId).toJSONString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            respond(ex, "{\"errorCode\":500,\"errorMessage\":" + JSON.toJSONString(String.valueOf(e)) + "}");
        }
    }

    JSONObject answer(String path, Map<String, String> query, Object body, String sessionId) {
        JSONObject answer = new JSONObject(true);
        if (path.endsWith("/login/checkLogin3")) {
            String user = body instanceof JSONObject ? ((JSONObject) body).getString("username") : null;
            if (user == null || user.trim().isEmpty()) {
                answer.put("success", false);
                answer.put("errorCode", 401);
                return answer;
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.add(id);
            answer.put("success", true);
            answer.put("errorCode", 0);
            answer.put("data2", id);
            return answer;
        }
        if (sessionId == null || !sessions.contains(sessionId)) {
            answer.put("errorCode", 403);
            return answer;
        }
        if (path.endsWith("/common/health")) {
            answer.put("errorCode", 200);
            answer.put("data", "success");
            return answer;
        }
        answer.put("errorCode", 0);
        if (body instanceof JSONArray) {
            answer.put("data", body);
        } else if (LIST_PATHS.stream().anyMatch(path::endsWith)) {
            Set<String> codes = new LinkedHashSet<>();
            collectCodes(body, null, codes);
            JSONArray rows = new JSONArray();
            JSONArray stored = storedRows.entrySet().stream().filter(e -> path.endsWith(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            if (stored != null) {
                stored.stream().filter(row -> codes.contains(((JSONObject) row).getString("companyCode"))).forEach(rows::add);
            } else {
                for (String code : codes) {
                    JSONObject row = new JSONObject();
                    row.put("companyCode", code);
                    rows.add(row);
                }
            }
            answer.put("data", rows);
        } else {
            JSONObject echo = new JSONObject(true);
            echo.put("path", path);
            echo.put("query", query);
            echo.put("body", body);
            answer.put("data", echo);
        }
        return answer;
    }

    /** Strings of arrays under keys ending in "code"/"codes", at any depth, and of the lists in "constituents". */
    private static void collectCodes(Object node, String key, Set<String> codes) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                collectCodes(e.getValue(), "constituents".equals(key) ? "codes" : e.getKey(), codes);
            }
        } else if (node instanceof JSONArray && key != null
                && (key.toLowerCase().endsWith("code") || key.toLowerCase().endsWith("codes"))) {
            for (Object item : (JSONArray) node) {
                if (item instanceof String) {
                    codes.add((String) item);
                }
            }
        }
    }

    private static Object parse(String text) {
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parse(text, Feature.OrderedField);
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static void respond(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
