// Stand-in for the app's backend (CommonApi under /interf/frontEnd/, not to be had): a small working server on
// 127.0.0.1 that keeps accounts, SMS codes, cards, orders and payments in memory and answers each path with the JSON
// the app's beans read. Not the real service. Start alone: see README.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    public static final String PREFIX = "/interf/frontEnd/";

    /** One path's work: request body in, response fields out (result/msg are added when absent). */
    public interface Route {
        JsonObject handle(JsonObject req);
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final HttpServer server;
    /** Every request as "path body", newest last; tests and the start read it. */
    public final List<String> log = new ArrayList<String>();

    // 状态
    public final Map<String, JsonObject> users = new ConcurrentHashMap<String, JsonObject>();   // mobile → account
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();        // ses_id → mobile
    public String latestVersion = "";   // U/U015: empty = no update on offer
    public byte[] apk = new byte[0];    // served for the update download

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        Data.register(this);
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("msg", "成功");
        return o;
    }

    public static JsonObject fail(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    /** The account of the request's session (login_name + ses_id), or null. */
    public JsonObject user(JsonObject req) {
        String mobile = sessions.get(str(req, "ses_id"));
        return mobile != null && mobile.equals(str(req, "login_name")) ? users.get(mobile) : null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        if (path.startsWith("/download/")) {
            out = apk;
        } else {
            String body = read(ex.getRequestBody());
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            synchronized (log) {
                log.add(name + " " + body);
            }
            Route route = routes.get(name);
            JsonObject resp;
            if (route == null) {
                status = 404;
                resp = fail("404", "未知接口 " + name);
            } else {
                JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (this) {
                    resp = route.handle(req);
                }
                if (!resp.has("result")) {
                    resp.addProperty("result", "0");
                }
                if (!resp.has("msg")) {
                    resp.addProperty("msg", "成功");
                }
            }
            out = new Gson().toJson(resp).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Backend b = new Backend(port).start();
        System.out.println("stand-in backend at " + b.url() + "  (-Dzs.api.url=" + b.url() + ")");
    }
}
