// Stand-in for the old version's zs-business server (signed JSON of com.ellato.protocol), not the real service.
package standin.oldserver;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.*;
import com.ellato.protocol.zs.load.*;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small working replacement of the old server: POST http://127.0.0.1:PORT/zs-business/&lt;path&gt;.htm with a
 * request message; the sign is checked, {@link Biz} does the path's work, and the answer is the path's Response class
 * (respCode "00" = success, else a numeric code + respMsg), signed the same way. The app reaches it through
 * {@code -Dzs.old.url=}{@link #base()} (HttpClientHelper). GET serves the three web pages the old screens open.
 */
public class OldServer {
    /** The salt of the signature: {@code md5Salt} in ~/util/Constant (the app's BaseTask signs with it too). */
    public static final String SALT = "MD5_SALT_PLACEHOLDER";
    public static final String PREFIX = "/zs-business/";
    static final Gson GSON = new Gson();
    /** path → {request class (null: checked as plain JSON), response class}. */
    static final Map<String, Class<?>[]> PATHS = new HashMap<String, Class<?>[]>();

    static {
        Object[] t = {
                "smsVerify/send", SmsVerifySendRequest.class, SmsVerifySendResponse.class,
                "user/register", ClientRegisterRequest.class, ClientRegisterResponse.class,
                "user/login", ClientLoginRequest.class, ClientLoginResponse.class,
                "user/info", ClientUserInfoRequest.class, ClientUserInfoResponse.class,
                "user/findPwdPre", ClientUserFindPwdPreRequest.class, ClientUserFindPwdPreResponse.class,
                "user/modify", ClientUserModifyRequest.class, ClientUserModifyResponse.class,
                "user/bindCard", ClientUserBindCardRequest.class, ClientUserBindCardResponse.class,
                "client/checkUpdate", ClientCheckUpdateRequest.class, ClientCheckUpdateResponse.class,
                "payRates/query", PayRatesRequest.class, PayRatesResponse.class,
                "workKey/get", WorkKeyRequest.class, WorkKeyResponse.class,
                "onlineAccount/balance", OnlineAccountBalanceRequest.class, OnlineAccountBalanceResponse.class,
                "payPwd/modify", PayPasswordModifyRequest.class, PayPasswordModifyResponse.class,
                "createOrder/online", CreateOrderRequest.class, CreateOrderResponse.class,
                "createOrder/baidu", CreateOrderRequest.class, CreateOrderResponse.class,
                "createOrder/alipay", CreateOrderRequest.class, CreateOrderResponse.class,
                "createOrder/weixin", CreateOrderRequest.class, CreateOrderResponse.class,
                "createOrder/unionpay", CreateOrderRequest.class, CreateOrderResponse.class,
                "orderToOnline/create", CreateOrderRequest.class, CreateOrderResponse.class,
                "orderToOnline/query", OrderToOnlineQueryRequest.class, OrderToOnlineQueryResponse.class,
                "orderOpenYear/create", CreateOpenYearRequest.class, CreateOpenYearResponse.class,
                "load/pre", LoadPreRequest.class, LoadPreResponse.class,
                "load/load", LoadRequest.class, LoadResponse.class,
                "load/result", LoadResultRequest.class, LoadResultResponse.class,
                "yearCard/preQuery", OpenYearPreQueryRequest.class, OpenYearPreQueryResponse.class,
                "yearCard/open", OpenYearCardRequest.class, OpenYearCardResponse.class,
                "yearCard/result", OpenYearCardResultRequest.class, OpenYearCardResultResponse.class,
                "special/pre", SpecialPreRequest.class, SpecialPreResponse.class,
                "special/record", SpecialRecordRequest.class, SpecialRecordResponse.class,
                "cardManage/pre", CardOperatePreRequest.class, CardOperatePreResponse.class,
                "cardManage/result", CardOperateResultRequest.class, CardOperateResultResponse.class,
                "billQuery/water", null, BillQueryWaterResponse.class,
                "billQuery/gas", null, BillQueryGasResponse.class,
                "billQuery/electric", null, BillQueryResponse.class,
                "billPay/water", WaterBillPayRequest.class, WaterBillPayResponse.class,
                "billPay/gas", GasBillPayRequest.class, GasBillPayResponse.class,
                "siteQuery/recharge", RechargeSiteRequest.class, RechargeSiteResponse.class,
                "siteQuery/bicycle", RechargeSiteRequest.class, BicycleSiteResponse.class,
        };
        for (int i = 0; i < t.length; i += 3) {
            PATHS.put((String) t[i], new Class<?>[]{(Class<?>) t[i + 1], (Class<?>) t[i + 2]});
        }
    }

    private final HttpServer server;
    /** The accounts, cards, orders and sites, and the work of each path. */
    public final Biz biz = new Biz();
    /** Every request as "path respCode respMsg" (pages: "GET path"), oldest first. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Every SMS sent, as "SMS phone code", oldest first. */
    public final List<String> sms = biz.sms;
    /** Also print each log line to System.out (set when started alone). */
    public boolean echo;
    /** The TSM server stand-in, served under the same address (the app's TSM address is redirected here too). */
    public final standin.tsm.TsmServer tsm = new standin.tsm.TsmServer();
    /** The OTA server stand-in (com.solrilio.otaserver2's server), served under the same address. */
    public final standin.ota.OtaServer ota = new standin.ota.OtaServer();

    public OldServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("port " + port, e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.createContext(standin.tsm.TsmServer.PREFIX, tsm);
        server.createContext(standin.ota.OtaServer.PREFIX, ota);
    }

    public OldServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** e.g. "http://127.0.0.1:18081", for -Dzs.old.url. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        path = path.endsWith(".htm") ? path.substring(0, path.length() - 4) : path;
        String body;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            log("GET " + path);
            body = biz.page(path, query(ex.getRequestURI().getRawQuery()));
            type = "text/html;charset=UTF-8";
        } else {
            body = call(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        if (body == null) {
            status = 404;
            body = "not found: " + path;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** One protocol exchange: request JSON in, signed response JSON out (null for an unknown path). */
    public String call(String path, String body) {
        Class<?>[] c = PATHS.get(path);
        if (c == null) {
            log(path + " 404");
            return null;
        }
        JsonObject in = null;
        AbstractMessage req = null;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
            if (c[0] != null) {
                req = (AbstractMessage) GSON.fromJson(in, c[0]);
            }
        } catch (RuntimeException e) {
            in = null;
        }
        JsonObject out;
        if (in == null) {
            out = Biz.fail("03", "报文格式错误");
        } else if (!signOk(req, in)) {
            out = Biz.fail("02", "签名验证失败");
        } else {
            synchronized (biz) {
                try {
                    out = biz.handle(path, in);
                    out.addProperty("respCode", "00");
                    out.addProperty("respMsg", "成功");
                } catch (Biz.Fail f) {
                    out = Biz.fail(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = Biz.fail("99", "系统错误");
                }
            }
        }
        ResponseMessage resp = (ResponseMessage) GSON.fromJson(out, c[1]);
        resp.setSign(sign(resp.builderSignParam()));
        log(path + " " + resp.getRespCode() + " " + resp.getRespMsg());
        return GSON.toJson(resp);
    }

    private void log(String line) {
        log.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    /** The sign over the message class's builderSignParam(), or (for a path without class) over the JSON fields. */
    static boolean signOk(AbstractMessage req, JsonObject in) {
        String sign = in.has("sign") && in.get("sign").isJsonPrimitive() ? in.get("sign").getAsString() : "";
        if (sign.isEmpty()) {
            return false;
        }
        try {
            if (req != null && sign.equalsIgnoreCase(sign(req.builderSignParam()))) {
                return true;
            }
        } catch (RuntimeException e) {
            // builderSignParam of a message with a missing field
        }
        Map<String, String> m = new HashMap<String, String>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return sign.equalsIgnoreCase(sign(m));
    }

    /**
     * The protocol's sign: the message fields without sign, signType and empty values, keys ascending,
     * "k1=v1&amp;k2=v2" + {@link #SALT}, MD5, lowercase hex.
     */
    public static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            String k = e.getKey();
            if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(k) && !"signType".equals(k)) {
                sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(e.getValue());
            }
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((sb + SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte b : d) {
                h.append(String.format("%02x", b));
            }
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<String, String>();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                try {
                    m.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    // UTF-8 is always there
                }
            }
        }
        return m;
    }

    /** Starts the server alone: {@code OldServer [port]} (default 18081). */
    public static void main(String[] args) {
        OldServer s = new OldServer(args.length > 0 ? Integer.parseInt(args[0]) : 18081).start();
        s.echo = true;
        System.out.println("old zs-business stand-in on " + s.base() + PREFIX + "  (demo user test/123456, card "
                + Biz.DEMO_CARD + ", pay password 123456)");
    }
}
