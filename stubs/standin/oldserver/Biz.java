// Stand-in for the old zs-business server (part of OldServer: its data and each path's work), not the real service.
package standin.oldserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.backend.CardKeys;

/**
 * Users, online accounts (联机账户, per card), orders, year cards, bills and sites in memory. Amounts are in fen.
 * Card loads follow PBOC: MAC1 of INITIALIZE FOR LOAD is checked and MAC2 computed with {@link #keys} (the load key
 * {@code CardKeys.Pboc.LOAD_KEY}, shared with the main backend stand-in and the card stand-in); the year-card write
 * (04D696 UPDATE BINARY on ADF2) carries a MAC under {@code CardKeys.Pboc.APP_KEY}. Channel payments (Alipay, WeChat,
 * UnionPay, Baidu, ICBC) are paid only by {@link #pay}, as their notice would; online-account payment is done here.
 */
public class Biz {
    public static final String DEMO_CARD = "0000000000000001";
    /** The terminal id given with each load order; it enters MAC1/MAC2. */
    public static final String TERMINAL = "316000000001";
    /** Year-card fee per open type: 0 自行车租赁, 1 普陀山年卡, 2 朱家尖年卡. */
    public static final long[] YEAR_FEES = {3000, 10000, 6000};
    public CardKeys.Pboc keys = new CardKeys.Pboc();
    /** client/checkUpdate offers downloadUrl when the app's version code is lower than this. */
    public int latestVersion;
    public String downloadUrl = "", updateDesc = "";

    public static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public String account, pwd, phone, name = "", idCard = "", bindCard = "";
        public int integral;
        boolean mayReset;
    }

    public static class Account {
        public String cardNo, pwd = "123456", name = "", idCard = "";
        public long balance, frozen;
        public boolean initialPwd = true;
    }

    public static class Order {
        /** kind: load (to the card's e-purse), online (to its online account), year (year card); state: unpaid, paid, sent (MAC2/script given), done. */
        public String orderNo, kind, cardNo, payWay, state = "unpaid", transSeq, tac, valid;
        public long amt, payAmt;
        public int openType, counter;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** cardNo → the work key last given by workKey/get (the app 3DES-encrypts pay passwords with it). */
    public final Map<String, String> workKeys = new HashMap<String, String>();
    /** phone → the last SMS code sent. */
    public final Map<String, String> codes = new HashMap<String, String>();
    public final List<String> sms = Collections.synchronizedList(new ArrayList<String>());
    /** cardNo → open type → valid until (yyMMdd). */
    public final Map<String, Map<Integer, String>> yearCards = new HashMap<String, Map<Integer, String>>();
    /** serialNo → the cardManage/pre request, with "result" once known. */
    public final Map<String, JsonObject> cardOps = new LinkedHashMap<String, JsonObject>();
    /** special/record: "loginAct markId merId cardNo time". */
    public final List<String> signRecords = new ArrayList<String>();
    /** "water:accountNo" / "gas:accountNo" → {accountName, address, region, detailList[]} (unpaid details); "electric:accountNo" → {billNumber, amount}. */
    public final Map<String, JsonObject> bills = new LinkedHashMap<String, JsonObject>();
    public final List<JsonObject> rechargeSites = new ArrayList<JsonObject>(), bicycleSites = new ArrayList<JsonObject>();
    static final String[] MARKS = {"到店签到", "活动签到"};
    static final String[] MERCHANTS = {"舟山市民卡服务中心", "普陀山景区", "朱家尖南沙景区", "舟山公交"};
    private final SecureRandom rnd = new SecureRandom();
    private int seq;

    public Biz() {
        User u = new User();
        u.account = "test";
        u.pwd = "123456";
        u.phone = "13800138000";
        u.name = "张三";
        u.idCard = "330902199001011234";
        u.bindCard = DEMO_CARD;
        users.put(u.account, u);
        addAccount(DEMO_CARD, u.name, u.idCard, 10000).initialPwd = false;
        bills.put("water:1001001", obj("accountName", "张三", "address", "定海区环城南路1号", "region", "定海", "detailList", arr(
                obj("detailNo", "W202401", "month", "202401", "waterYield", "12", "preBalance", 0, "amount", 3360,
                        "curBlanace", 0, "penalSum", 0, "codePre", "1023", "codeCur", "1035"),
                obj("detailNo", "W202402", "month", "202402", "waterYield", "10", "preBalance", 0, "amount", 2800,
                        "curBlanace", 0, "penalSum", 50, "codePre", "1035", "codeCur", "1045"))));
        bills.put("gas:2002001", obj("accountName", "张三", "address", "定海区环城南路1号", "region", "定海", "detailList", arr(
                obj("detailNo", "G202401", "month", "202401", "preMeter", "1200", "curMeter", "1235", "amt", 10500, "penalSum", 0),
                obj("detailNo", "G202402", "month", "202402", "preMeter", "1235", "curMeter", "1260", "amt", 7500, "penalSum", 0))));
        bills.put("electric:3003001", obj("billNumber", "E202402", "amount", 15680));
        Object[] r = {"舟山市民卡服务中心", "定海区临城翁山路555号", "0580-2281234", 29.9880, 122.2050,
                "定海解放路服务网点", "定海区解放西路88号", "0580-2021234", 30.0190, 122.1060,
                "沈家门服务网点", "普陀区沈家门东河路1号", "0580-3011234", 29.9530, 122.3000,
                "朱家尖服务网点", "普陀区朱家尖福兴路2号", "0580-6031234", 29.9050, 122.3900,
                "岱山高亭服务网点", "岱山县高亭镇长河路3号", "0580-4471234", 30.2450, 122.2000};
        for (int i = 0; i < r.length; i += 5) {
            rechargeSites.add(obj("name", r[i], "address", r[i + 1], "tel", r[i + 2], "desc", "营业时间 8:30-17:00",
                    "lat", r[i + 3], "lng", r[i + 4]));
        }
        Object[] b = {"临城市民中心站", "翁山路与千岛路交叉口", 29.9885, 122.2060, "舟山大剧院站", "千岛路与新城大道交叉口", 29.9920, 122.2120,
                "定海人民广场站", "人民北路与解放路交叉口", 30.0200, 122.1050, "海洋学院站", "定海海院路1号", 30.0000, 122.1120,
                "沈家门半升洞站", "沈家门半升洞码头", 29.9500, 122.3020, "朱家尖南沙站", "南沙景区入口", 29.8850, 122.4050};
        for (int i = 0; i < b.length; i += 4) {
            bicycleSites.add(obj("name", b[i], "address", b[i + 1], "tel", "0580-2280000", "lat", b[i + 2], "lng", b[i + 3]));
        }
    }

    /** Opens (or replaces) a card's online account, pay password 123456 (initial: the app is asked to change it). */
    public synchronized Account addAccount(String cardNo, String name, String idCard, long balance) {
        Account a = new Account();
        a.cardNo = cardNo;
        a.name = name;
        a.idCard = idCard;
        a.balance = balance;
        accounts.put(cardNo, a);
        return a;
    }

    /** A channel's payment notice: the order is paid; an online-account top-up is credited at once. */
    public synchronized boolean pay(String orderNo) {
        Order r = orders.get(orderNo);
        if (r == null || !"unpaid".equals(r.state)) {
            return false;
        }
        r.state = "paid";
        if ("online".equals(r.kind)) {
            Account a = accounts.get(r.cardNo);
            a = a != null ? a : addAccount(r.cardNo, "", "", 0);
            a.balance += r.amt;
            r.state = "done";
        }
        return true;
    }

    JsonObject handle(String path, JsonObject q) throws Fail {
        JsonObject o = new JsonObject();
        String card = str(q, "cardNo");
        User u;
        Order r;
        Account a;
        switch (path) {
            case "smsVerify/send": {
                String phone = str(q, "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Fail("13", "手机号码格式不正确");
                }
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone, code);
                sms.add("SMS " + phone + " " + code);
                System.out.println("SMS " + phone + " " + code);
                return o;
            }
            case "user/register":
                if (str(q, "account").isEmpty() || str(q, "pwd").isEmpty()) {
                    throw new Fail("01", "用户名和密码不能为空");
                }
                if (users.containsKey(str(q, "account"))) {
                    throw new Fail("12", "用户名已存在");
                }
                u = new User();
                u.account = str(q, "account");
                u.pwd = str(q, "pwd");
                u.phone = str(q, "phone");
                u.name = str(q, "name");
                u.idCard = str(q, "idCard");
                checkSms(q);
                int modify = bind(u, card);
                users.put(u.account, u);
                return put(o, "modifyPwd", modify);
            case "user/login":
                u = user(str(q, "account"));
                if (!u.pwd.equals(str(q, "password"))) {
                    throw new Fail("11", "密码错误");
                }
                return info(u);
            case "user/info":
                return info(user(str(q, "act")));
            case "user/findPwdPre":
                u = user(str(q, "act"));
                if (!u.phone.equals(str(q, "phone"))) {
                    throw new Fail("14", "手机号码与账户绑定的不符");
                }
                checkSms(q);
                u.mayReset = true;
                return o;
            case "user/modify": {
                u = user(str(q, "act"));
                long type = num(q, "type");
                if (type == 3) { // 更换绑定手机：登录密码 + 新手机验证码
                    if (!u.pwd.equals(str(q, "oldPwd"))) {
                        throw new Fail("11", "密码错误");
                    }
                    checkSms(q);
                    u.phone = str(q, "phone");
                    return o;
                }
                if (str(q, "newPwd").isEmpty()) {
                    throw new Fail("01", "新密码不能为空");
                }
                if (type == 2 && !u.mayReset) {
                    throw new Fail("15", "请先验证绑定手机");
                } else if (type != 2 && !u.pwd.equals(str(q, "oldPwd"))) {
                    throw new Fail("11", "原密码错误");
                }
                u.mayReset = false;
                u.pwd = str(q, "newPwd");
                return o;
            }
            case "user/bindCard":
                u = user(str(q, "account"));
                if (!u.phone.equals(str(q, "phone"))) {
                    throw new Fail("14", "手机号码与账户绑定的不符");
                }
                if (!u.name.isEmpty() && !u.name.equals(str(q, "name")) || !u.idCard.isEmpty() && !u.idCard.equals(str(q, "idCard"))) {
                    throw new Fail("23", "姓名或身份证号与账户实名信息不符");
                }
                checkSms(q);
                u.name = str(q, "name");
                u.idCard = str(q, "idCard");
                return put(o, "modifyPwd", bind(u, card));
            case "client/checkUpdate":
                put(o, "able", "111", "year", Integer.parseInt(now("yyMMdd")));
                return num(q, "curVersion") < latestVersion ? put(o, "downloadUrl", downloadUrl, "updateDesc", updateDesc) : o;
            case "payRates/query": {
                JsonArray l = new JsonArray();
                double[] rates = {0, 0, 0, 0.006, 0.0065, 0};
                for (int i = 0; i < rates.length; i++) {
                    l.add(obj("payWay", String.valueOf(i), "rates", rates[i], "used", 1));
                }
                return put(o, "payRatesList", l);
            }
            case "workKey/get": {
                if (card.isEmpty()) {
                    throw new Fail("01", "卡号不能为空");
                }
                byte[] k = new byte[16];
                rnd.nextBytes(k);
                workKeys.put(card, CardKeys.Pboc.hex(k));
                return put(o, "key", CardKeys.Pboc.hex(k));
            }
            case "onlineAccount/balance":
                a = account(card, str(q, "pwd"));
                return put(o, "balance", String.valueOf(a.balance), "freAmt", String.valueOf(a.frozen));
            case "payPwd/modify": {
                a = account(card, str(q, "oldPwd"));
                String np = pwd(card, str(q, "newPwd"));
                if (!np.matches("\\d{6}")) {
                    throw new Fail("24", "支付密码须为6位数字");
                }
                a.pwd = np;
                a.initialPwd = false;
                return o;
            }
            case "createOrder/online":
            case "createOrder/baidu":
            case "createOrder/alipay":
            case "createOrder/weixin":
            case "createOrder/unionpay":
            case "orderToOnline/create":
                if (path.startsWith("orderToOnline") && !accounts.containsKey(card)) {
                    throw new Fail("20", "该卡未开通联机账户");
                }
                r = order(path.startsWith("orderToOnline") ? "online" : "load", card, str(q, "payWay"), num(q, "loadAmt"), num(q, "payAmt"));
                return put(o, "orderNo", r.orderNo, "termiNo", TERMINAL, "amt", String.valueOf(r.amt), "param", param(r));
            case "orderToOnline/query":
                r = order(str(q, "orderNo"), card);
                if ("unpaid".equals(r.state)) {
                    throw new Fail("31", "订单未支付");
                }
                return put(o, "bal", String.valueOf(accounts.get(r.cardNo).balance));
            case "orderOpenYear/create": {
                int t = yearType(str(q, "opeType"));
                if (num(q, "amt") != YEAR_FEES[t]) {
                    throw new Fail("34", "金额与资费不符");
                }
                r = order("year", card, str(q, "payWay"), YEAR_FEES[t], num(q, "payAmt"));
                r.openType = t;
                return put(o, "orderNo", r.orderNo, "param", param(r));
            }
            case "load/pre":
                confirm(q);
                r = next(card);
                return r == null ? o : put(o, "orderNo", r.orderNo, "termiNo", TERMINAL, "amt", String.valueOf(r.amt));
            case "load/load":
                return load(q, card);
            case "load/result":
                r = null;
                for (Order x : orders.values()) {
                    r = str(q, "transSeq").equals(x.transSeq) && x.cardNo.equals(card) ? x : r;
                }
                if (r == null) {
                    throw new Fail("30", "圈存交易不存在");
                }
                if (str(q, "tac").isEmpty()) {
                    return o; // 写卡结果未知：订单保持"sent"，下次圈存时凭卡片交易证明确认
                }
                r.tac = str(q, "tac");
                r.state = "done";
                r = next(card);
                return r == null ? o : put(o, "orderNo", r.orderNo, "termiNo", TERMINAL, "amt", String.valueOf(r.amt));
            case "yearCard/preQuery": {
                int t = yearType(str(q, "type"));
                put(o, "label", "1", "amt", String.valueOf(YEAR_FEES[t]));
                for (Order x : orders.values()) {
                    if ("year".equals(x.kind) && x.cardNo.equals(card) && x.openType == t && ("paid".equals(x.state) || "sent".equals(x.state))) {
                        o.addProperty("orderNo", x.orderNo); // 已支付未写卡：补登
                    }
                }
                return o;
            }
            case "yearCard/open": {
                r = order(str(q, "orderNo"), card);
                if (!"year".equals(r.kind) || r.openType != yearType(str(q, "openType"))) {
                    throw new Fail("30", "订单不存在");
                }
                if ("unpaid".equals(r.state) || "done".equals(r.state)) {
                    throw new Fail("unpaid".equals(r.state) ? "31" : "33", "unpaid".equals(r.state) ? "订单未支付" : "该订单已开通");
                }
                String today = now("yyMMdd");
                Map<Integer, String> y = yearCards.get(card);
                String from = y != null && y.containsKey(r.openType) && y.get(r.openType).compareTo(today) > 0 ? y.get(r.openType) : today;
                r.valid = String.format("%02d", (Integer.parseInt(from.substring(0, 2)) + 1) % 100) + from.substring(2);
                String data = "0200000" + r.openType + today + r.valid;
                String p2 = r.openType == 1 ? "00" : r.openType == 2 ? "0A" : "1E";
                r.state = "sent";
                return put(o, "apdu", data + keys.appMac(card, str(q, "random"), "04D696" + p2 + "0E" + data), "serialNo", serial());
            }
            case "yearCard/result":
                r = order(str(q, "orderNo"), card);
                if ("sent".equals(r.state)) {
                    if ("0".equals(str(q, "result"))) {
                        if (!yearCards.containsKey(card)) {
                            yearCards.put(card, new HashMap<Integer, String>());
                        }
                        yearCards.get(card).put(r.openType, r.valid);
                        r.state = "done";
                    } else {
                        r.state = "paid"; // 写卡失败：可补登
                    }
                }
                return o;
            case "special/pre": {
                JsonArray m = new JsonArray(), s = new JsonArray();
                for (int i = 0; i < MARKS.length; i++) {
                    m.add(obj("id", i + 1, "name", MARKS[i]));
                }
                for (int i = 0; i < MERCHANTS.length; i++) {
                    s.add(obj("id", i + 1, "name", MERCHANTS[i]));
                }
                return put(o, "markList", m, "merchantList", s);
            }
            case "special/record": {
                long mark = num(q, "markId"), mer = num(q, "merId");
                if (mark < 1 || mark > MARKS.length || mer < 1 || mer > MERCHANTS.length) {
                    throw new Fail("01", "签到类型或商户不存在");
                }
                signRecords.add(str(q, "loginAct") + " " + mark + " " + mer + " " + card + " " + now("yyyyMMddHHmmss"));
                if (users.containsKey(str(q, "loginAct"))) {
                    users.get(str(q, "loginAct")).integral += 1;
                }
                return o;
            }
            case "cardManage/pre": {
                long type = num(q, "type");
                if (type != 1 && type != 2 || type == 2 && card.isEmpty()) {
                    throw new Fail("01", "操作类型不正确");
                }
                if (!str(q, "phone").isEmpty()) { // the app asks for a code only with a phone
                    checkSms(q);
                }
                String sn = serial();
                cardOps.put(sn, q);
                return put(o, "serialNo", sn);
            }
            case "cardManage/result": {
                JsonObject op = cardOps.get(str(q, "serialNo"));
                if (op == null) {
                    throw new Fail("30", "流水号不存在");
                }
                op.addProperty("result", str(q, "result"));
                if ("0".equals(str(q, "result")) && num(q, "type") == 1 && !card.isEmpty() && !accounts.containsKey(card)) {
                    addAccount(card, str(op, "name"), str(op, "idCard"), 0);
                }
                return put(o, "serialNo", str(q, "serialNo"));
            }
            case "billQuery/water":
            case "billQuery/gas":
            case "billQuery/electric": {
                String no = str(q, "accountNo").isEmpty() ? str(q, "accountNumber") : str(q, "accountNo");
                JsonObject bill = bill(path.substring(10), no);
                if (path.endsWith("electric")) {
                    return put(o, "billType", 0, "accountNumber", no, "billNumber", str(bill, "billNumber"), "orderNumber", "",
                            "amount", num(bill, "amount") / 100.0);
                }
                long sum = 0;
                for (JsonElement e : bill.getAsJsonArray("detailList")) {
                    JsonObject d = e.getAsJsonObject();
                    sum += num(d, d.has("amount") ? "amount" : "amt") + num(d, "penalSum");
                }
                for (Map.Entry<String, JsonElement> e : bill.entrySet()) {
                    o.add(e.getKey(), e.getValue().deepCopy());
                }
                return put(o, "accountNo", no, "transAmount", sum, "prePayAmount", 0);
            }
            case "billPay/water":
            case "billPay/gas":
                return billPay(path.substring(8), q, card);
            case "siteQuery/recharge":
            case "siteQuery/bicycle":
                return put(o, "list", nearest(path.endsWith("bicycle") ? bicycleSites : rechargeSites, dbl(q, "lat"), dbl(q, "lng")));
            default:
                throw new Fail("04", "未知接口");
        }
    }

    /** load/load: the order is paid (or paid here from the online account), MAC1 checked, MAC2 given. */
    private JsonObject load(JsonObject q, String card) throws Fail {
        confirm(q);
        Order r = order(str(q, "orderNo"), card);
        int counter = Integer.parseInt(str(q, "counter").isEmpty() ? "0" : str(q, "counter"), 16);
        if (!"load".equals(r.kind)) {
            throw new Fail("30", "订单不存在");
        }
        if ("done".equals(r.state) || "sent".equals(r.state) && r.counter != counter) {
            throw new Fail("33", "该订单已圈存"); // sent 且卡片交易序号已前进：上次已写入
        }
        if (num(q, "amount") != r.amt) {
            throw new Fail("34", "圈存金额与订单不符");
        }
        String random = str(q, "random");
        if (!keys.mac1(num(q, "balance"), r.amt, random, counter, TERMINAL).equalsIgnoreCase(str(q, "mac1"))) {
            throw new Fail("32", "MAC1校验失败");
        }
        if ("unpaid".equals(r.state)) {
            if (str(q, "payCard").isEmpty()) {
                throw new Fail("31", "订单未支付");
            }
            Account a = account(str(q, "payCard"), str(q, "pwd"));
            if (a.balance - a.frozen < r.payAmt) {
                throw new Fail("22", "联机账户余额不足");
            }
            a.balance -= r.payAmt;
        }
        String t = now("yyyyMMddHHmmss");
        r.state = "sent";
        r.counter = counter;
        r.transSeq = serial();
        return obj("transSeq", r.transSeq, "transDate", t.substring(0, 8), "transTime", t.substring(8),
                "mac2", keys.mac2(card, r.amt, random, counter, TERMINAL, t), "loadInfo", "圈存" + yuan(r.amt) + "元");
    }

    private JsonObject billPay(String kind, JsonObject q, String card) throws Fail {
        JsonObject bill = bill(kind, str(q, "accountNo"));
        JsonObject d = null;
        for (JsonElement e : bill.getAsJsonArray("detailList")) {
            d = str(e.getAsJsonObject(), "detailNo").equals(str(q, "detailNo")) ? e.getAsJsonObject() : d;
        }
        long amt = d == null ? -1 : num(d, "water".equals(kind) ? "amount" : "amt");
        if (d == null || amt != num(q, "amt") || num(d, "penalSum") != num(q, "breachAmt")) {
            throw new Fail("41", "账单不存在或已缴清");
        }
        Account a = account(card, str(q, "pwd"));
        long total = amt + num(d, "penalSum");
        if (a.balance - a.frozen < total) {
            throw new Fail("22", "联机账户余额不足");
        }
        a.balance -= total;
        bill.getAsJsonArray("detailList").remove(d);
        String t = now("yyyyMMddHHmmss");
        JsonObject o = obj("payNo", serial(), "detailNo", str(d, "detailNo"), "month", str(d, "month"), "transTime", t);
        if ("water".equals(kind)) {
            return put(o, "readBatch", "1", "readStatus", "已抄表", "readDate", str(d, "month") + "25", "codePre", str(d, "codePre"),
                    "codeCur", str(d, "codeCur"), "balPre", str(d, "preBalance"), "balCur", str(d, "curBlanace"));
        }
        return put(o, "transAmt", String.valueOf(total), "clearDate", t.substring(0, 8), "preQua", str(d, "preMeter"),
                "curQua", str(d, "curMeter"), "breachAmt", str(d, "penalSum"), "amt", String.valueOf(amt));
    }

    /** The three web pages of the old screens (GET): load records, ICBC e-pay, help. */
    synchronized String page(String path, Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>");
        if ("order/list".equals(path)) {
            User u = users.get(q.get("account"));
            sb.append("<h3>充值记录</h3><table><tr><th>订单号</th><th>类型</th><th>金额(元)</th><th>状态</th></tr>");
            for (Order r : orders.values()) {
                if (u != null && r.cardNo.equals(u.bindCard)) {
                    sb.append("<tr><td>").append(r.orderNo).append("</td><td>").append(r.kind).append("</td><td>")
                            .append(yuan(r.amt)).append("</td><td>").append(r.state).append("</td></tr>");
                }
            }
            sb.append("</table>");
        } else if ("icbc/createOrder".equals(path)) {
            String type = q.get("type"), open = q.get("openType");
            Order r = new Order();
            r.kind = "2".equals(type) ? "online" : "3".equals(type) ? "year" : "load";
            r.openType = open == null ? 0 : Integer.parseInt(open);
            r = newOrder(r, q.get("cardNo"), "5", parse(q.get("loadAmt")), parse(q.get("payAmt")));
            sb.append("<h3>工银e支付</h3><p>订单号：").append(r.orderNo).append("</p><p>金额：").append(yuan(r.payAmt))
                    .append("元</p><p>请在工银e支付中完成支付。</p>");
        } else if ("wap/help/to".equals(path)) {
            sb.append("<h3>帮助</h3><p>市民卡充值：选择金额与支付方式，支付成功后将卡片贴近手机完成圈存。</p>"
                    + "<p>联机账户：初始支付密码为123456，首次使用请修改。</p><p>客服电话：0580-2281234</p>");
        } else {
            return null;
        }
        return sb.append("</body></html>").toString();
    }

    private Order order(String kind, String card, String payWay, long amt, long payAmt) throws Fail {
        if (card.isEmpty()) {
            throw new Fail("01", "卡号不能为空");
        }
        if (amt <= 0 || amt > 100000) {
            throw new Fail("35", "金额不正确");
        }
        Order r = new Order();
        r.kind = kind;
        return newOrder(r, card, payWay, amt, payAmt);
    }

    private Order newOrder(Order r, String card, String payWay, long amt, long payAmt) {
        r.orderNo = now("yyyyMMddHHmmss") + String.format("%04d", ++seq % 10000);
        r.cardNo = card == null ? "" : card;
        r.payWay = payWay;
        r.amt = amt;
        r.payAmt = payAmt > 0 ? payAmt : amt;
        orders.put(r.orderNo, r);
        return r;
    }

    private Order order(String orderNo, String card) throws Fail {
        Order r = orders.get(orderNo);
        if (r == null || !card.isEmpty() && !card.equals(r.cardNo)) {
            throw new Fail("30", "订单不存在");
        }
        return r;
    }

    /** The oldest paid, not yet loaded order of the card. */
    private Order next(String card) {
        for (Order r : orders.values()) {
            if ("load".equals(r.kind) && "paid".equals(r.state) && r.cardNo.equals(card)) {
                return r;
            }
        }
        return null;
    }

    /** lastNo + lastTac of a load whose result notice was lost: the load is done. */
    private void confirm(JsonObject q) {
        Order r = orders.get(str(q, "lastNo"));
        if (r != null && "sent".equals(r.state) && !str(q, "lastTac").isEmpty()) {
            r.tac = str(q, "lastTac");
            r.state = "done";
        }
    }

    /** Payment parameters handed to the channel's SDK. */
    private String param(Order r) {
        String fee = String.valueOf(r.payAmt);
        switch (r.payWay == null ? "" : r.payWay) {
            case "1":
                return "service_code=1&sp_no=1000000001&order_no=" + r.orderNo + "&total_amount=" + fee + "&currency=1";
            case "2":
                return "partner=\"2088000000000000\"&out_trade_no=\"" + r.orderNo + "\"&subject=\"舟山市民卡\"&total_fee=\"" + yuan(r.payAmt) + "\"";
            case "3":
                return "appid=WEIXIN_APP_ID_PLACEHOLDER&partnerid=1900000001&prepayid=wx" + r.orderNo + "&noncestr="
                        + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + "&timestamp=" + System.currentTimeMillis() / 1000
                        + "&sign=" + OldServer.sign(Collections.singletonMap("prepayid", r.orderNo)).toUpperCase();
            case "4":
                return "201" + r.orderNo;
            default:
                return "";
        }
    }

    private int bind(User u, String card) throws Fail {
        if (card.isEmpty()) {
            return 0;
        }
        Account a = accounts.get(card);
        if (a != null && !a.name.isEmpty() && !a.name.equals(u.name)) {
            throw new Fail("23", "持卡人信息不符");
        }
        a = a != null ? a : addAccount(card, u.name, u.idCard, 0);
        u.bindCard = card;
        return a.initialPwd ? 1 : 0;
    }

    private JsonObject info(User u) {
        return obj("name", u.name, "idCard", u.idCard, "phone", u.phone, "bindCard", u.bindCard, "integral", u.integral);
    }

    private User user(String account) throws Fail {
        User u = users.get(account);
        if (u == null) {
            throw new Fail("10", "用户不存在");
        }
        return u;
    }

    private void checkSms(JsonObject q) throws Fail {
        String c = codes.get(str(q, "phone"));
        if (c == null || !c.equals(str(q, "sms"))) {
            throw new Fail("13", "短信验证码错误");
        }
        codes.remove(str(q, "phone"));
    }

    /** The card's online account, if the (work-key encrypted) pay password is right. */
    private Account account(String card, String encPwd) throws Fail {
        Account a = accounts.get(card);
        if (a == null) {
            throw new Fail("20", "该卡未开通联机账户");
        }
        if (!a.pwd.equals(pwd(card, encPwd))) {
            throw new Fail("21", "支付密码错误");
        }
        return a;
    }

    /** Decrypts a pay password: 3DES (K1K2K1 of the card's work key), ECB, the ASCII digits up to 0x00/0xFF. */
    private String pwd(String card, String enc) throws Fail {
        if (!workKeys.containsKey(card)) {
            throw new Fail("25", "请先获取工作密钥");
        }
        try {
            byte[] k = CardKeys.Pboc.bytes(workKeys.get(card) + workKeys.get(card).substring(0, 16));
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
            byte[] p = c.doFinal(CardKeys.Pboc.bytes(enc));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < p.length && p[i] != 0 && p[i] != (byte) 0xFF; i++) {
                sb.append((char) p[i]);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new Fail("21", "支付密码错误");
        }
    }

    private JsonObject bill(String kind, String no) throws Fail {
        JsonObject b = bills.get(kind + ":" + no);
        if (b == null) {
            throw new Fail("40", "户号不存在");
        }
        return b;
    }

    private static int yearType(String t) throws Fail {
        if (!t.matches("[012]")) {
            throw new Fail("01", "业务类型不正确");
        }
        return Integer.parseInt(t);
    }

    /** Up to 10 sites, nearest first. */
    private static JsonArray nearest(List<JsonObject> sites, final double lat, final double lng) {
        List<JsonObject> l = new ArrayList<JsonObject>(sites);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return arr(l.subList(0, Math.min(10, l.size())).toArray());
    }

    /** Metres between a site and lat/lng (haversine). */
    static double distance(JsonObject s, double lat, double lng) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(dbl(s, "lat"));
        double dp = p2 - p1, dl = Math.toRadians(dbl(s, "lng") - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private String serial() {
        return now("yyMMddHHmmss") + String.format("%04d", ++seq % 10000);
    }

    static JsonObject fail(String code, String msg) {
        return obj("respCode", code, "respMsg", msg);
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add((JsonElement) x);
        }
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A whole number field (also "12"), or -1. */
    static long num(JsonObject o, String k) {
        return parse(str(o, k));
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }
}
