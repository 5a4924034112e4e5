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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    public static final String PREFIX = "/interf/frontEnd/";
    public static final String RELOGIN = "100020";
    /** Answer to a session that is not (or no longer) live, e.g. never issued or ended by a logout. */
    public static final String EXPIRED = "999988";
    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** One path's work: request body in, response fields out (result/msg are added when absent). */
    public interface Route {
        JsonObject handle(JsonObject req);
    }

    /** A path that needs a logged-in account; a session replaced by another device's login answers {@link #RELOGIN}, any other dead one {@link #EXPIRED}. */
    public interface UserRoute {
        JsonObject handle(JsonObject req, JsonObject user);
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final HttpServer server;
    /** Every request as "path body", newest last; tests and the start read it. */
    public final List<String> log = new ArrayList<String>();
    /** Every SMS sent, as "SMS mobile type code", newest last. */
    public final List<String> sms = Collections.synchronizedList(new ArrayList<String>());

    // 状态
    public final Map<String, JsonObject> users = new ConcurrentHashMap<String, JsonObject>();   // mobile → account
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();        // ses_id → mobile
    /** Sessions ended because the account logged in on another device; they answer {@link #RELOGIN}. */
    public final java.util.Set<String> replaced = ConcurrentHashMap.newKeySet();
    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();           // mobile|sms_type → code
    public final Map<String, JsonObject> cards = new LinkedHashMap<String, JsonObject>();        // card_no → card
    public final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();       // order_id → order
    /** Files served under /download/ (the update package, uploaded pictures). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Keys for card loads and card application writes; the card stand-in may replace or share them. */
    public CardKeys keys = new CardKeys.Pboc();
    public String latestVersion = "";   // U/U015: empty = no update on offer
    public byte[] apk = new byte[0];    // served for the update download (/download/app.apk)
    /** 广告投放（OP/OP02 启动页、C/C001 首页位）：""不投放，"IMG" 自有图片广告，"MALL" 启动页交给广告SDK。 */
    public String ad = "";
    /** C/C067 底部链接菜单个数：0 = 无（app 用默认标签），1 = 停车，2 = 商城、停车。 */
    public int bottomMenus = 1;
    int seq;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        Data.register(this);
        Account.register(this);
        Pay.register(this);
        Spot.register(this);
        Demo.seed(this);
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

    /** Base of the served files, e.g. download("app.apk"). */
    public String download(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/download/" + name;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void route(String path, final UserRoute route) {
        routes.put(path, new Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = user(req);
                if (u == null) {
                    return replaced.contains(str(req, "ses_id")) ? fail(RELOGIN, "您的账号已在其他设备登录")
                            : fail(EXPIRED, "登录已失效，请重新登录");
                }
                return route.handle(req, u);
            }
        });
    }

    /** Pays an order as a third-party channel's notice would (the billing SDK stand-ins answer unpaid). */
    public synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        Pay.paid(this, o, o == null || str(o, "pay_way").isEmpty() ? "ALIPAY" : str(o, "pay_way"));
    }

    /** An unpaid order a merchant's app placed for the account (tr_code 118001), paid in this app by its deep link. */
    public synchronized String merchantOrder(String mobile, long amt, String bizName) {
        String id = now("yyyyMMddHHmmss") + (1000 + ++seq);
        orders.put(id, obj("order_id", id, "mobile", mobile, "state", "0", "pay_way", "", "order_type", "APP",
                "tr_code", "118001", "card_no", "", "tr_amt", amt, "biz_name", bizName, "order_time", now("yyyy-MM-dd HH:mm:ss")));
        return id;
    }

    /** Adds (or replaces) a citizen card; owner is the mobile of the account it is bound to, or null. */
    public synchronized JsonObject addCard(String cardNo, String owner, String name, String certNo, long balance) {
        JsonObject c = obj("card_no", cardNo, "show_card_no", mask(cardNo), "name", name, "cert_no", certNo,
                "card_type", "100", "card_state", "1", "card_state_chinese", "正常", "card_name", "舟山市民卡",
                "city_union", "0", "is_base", "1", "bike_open", "1", "bike_end", "", "owner", owner == null ? "" : owner);
        c.addProperty("balance", balance);
        c.add("spots", new JsonObject());
        cards.put(cardNo, c);
        return c;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("msg", "成功");
        return o;
    }

    public static JsonObject ok(String msg) {
        JsonObject o = ok();
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    /** A plain failure (result "1") with its message. */
    public static JsonObject fail(String msg) {
        return fail("1", msg);
    }

    /** Builds an object from key, value pairs (String values; other values as JSON numbers/booleans/elements). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        return put(o, kv);
    }

    public static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = String.valueOf(kv[i]);
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /** The account of the request's session (login_name + ses_id), or null. */
    public JsonObject user(JsonObject req) {
        String mobile = sessions.get(str(req, "ses_id"));
        return mobile != null && mobile.equals(str(req, "login_name")) ? users.get(mobile) : null;
    }

    /** Opens a session for the account, as a login does. */
    public String login(String mobile) {
        String ses = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(ses, mobile);
        return ses;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    public static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** 卡号脱敏：保留前4后4位。 */
    public static String mask(String s) {
        return s == null || s.length() < 9 ? s : s.substring(0, 4) + "****" + s.substring(s.length() - 4);
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        if (path.startsWith("/download/")) {
            String name = path.substring("/download/".length());
            out = "app.apk".equals(name) ? apk : files.get(name);
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            synchronized (log) {
                log.add(name + " " + body);
            }
            Route route = routes.get(name);
            JsonObject resp;
            if (name.startsWith("h5/")) {
                // 替身 H5 页面：菜单、扫码、银行页面的链接指向这里
                out = ("<html><head><meta charset=\"UTF-8\"><title>" + name + "</title></head><body><h3>" + name
                        + "</h3><p>" + ex.getRequestURI().getQuery() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.getResponseBody().close();
                return;
            } else if (route == null) {
                status = 404;
                resp = fail("404", "未知接口 " + name);
            } else {
                JsonObject req;
                try {
                    req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    req = null;
                }
                if (req == null) {
                    resp = fail("999999", "请求格式错误");
                } else {
                    synchronized (this) {
                        try {
                            resp = route.handle(req);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            resp = fail("999999", "系统异常：" + e);
                        }
                    }
                }
                if (!resp.has("result")) {
                    resp.addProperty("result", "0");
                }
                if (!resp.has("msg")) {
                    resp.addProperty("msg", "成功");
                }
                resp.addProperty("trcode", name.substring(name.indexOf('/') + 1));
            }
            out = GSON.toJson(resp).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Backend b = new Backend(port).start();
        System.out.println("stand-in backend at " + b.url() + "  (-Dzs.api.url=" + b.url() + ")");
        System.out.println("demo account " + Demo.MOBILE + " / " + Demo.PWD + ", pay password " + Demo.PAY_PWD);
    }
}
