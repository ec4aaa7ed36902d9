// Plain stand-in of OpenInstall's install-tracking server on this machine: records installs, wake-ups and reports.
package cn.elrevia.show.linkus.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Answers the SDK's posts to /api/v2/android/APPKEY/INTERFACE (device info in the query) as
 * {"code":0 on success,"msg","data","config"}. An install is known by its app key and the
 * device's androidId and package; init registers a device once and hands back its install id.
 * start() points the SDK at it through the system property "openinstall.server".
 */
public class OpenInstallServer {
    public static class Install {
        public String installId;
        public String appKey;
        /** How many times the SDK asked to register this device. */
        public int inits;
        public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    }

    /** "appKey androidId pkg" to the install registered for that device. */
    public static final Map<String, Install> installs = new LinkedHashMap<>();
    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/api/v2/android/", OpenInstallServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("openinstall.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/v2/android/".length()).split("/", 2);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer;
        synchronized (OpenInstallServer.class) {
            answer = path.length < 2 ? result(404, "unknown interface") : answer(path[0], path[1], query);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(String appKey, String name, Map<String, String> query) {
        String device = appKey + " " + query.get("androidId") + " " + query.get("pkg");
        Install install = installs.get(device);
        if ("init".equals(name)) {
            if (install == null) {
                install = new Install();
                install.appKey = appKey;
                install.installId = UUID.randomUUID().toString();
                installs.put(device, install);
            }
            install.inits++;
            return withConfig(result(0, ""), install);
        }
        if (install == null) {
            return result(1, "device not registered");
        }
        install.reports.add(name);
        JSONObject answer = withConfig(result(0, ""), install);
        if ("decode-wakeup".equals(name)) {
            // The wake-up's parameters: the install's app key and what the install page left in the clipboard.
            String pasted = query.get("pbHtml") != null ? query.get("pbHtml") : query.get("pbText");
            try {
                answer.put("data", new JSONObject().put("c", install.appKey).put("d", pasted == null ? "" : pasted).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return answer;
    }

    private static JSONObject result(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject withConfig(JSONObject answer, Install install) {
        try {
            return answer.put("config", new JSONObject().put("installId", install.installId).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
