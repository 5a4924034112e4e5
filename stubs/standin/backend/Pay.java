// Part of the stand-in backend (see Backend), not the real service: cards, orders, pay ways, payments, card loads.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Backend.array;
import static standin.backend.Backend.fail;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.put;
import static standin.backend.Backend.str;

/**
 * Orders: state 0 未支付, 1 已支付待写卡（灰记录）, 2 已完成, 3 已关闭, 4 已退款. tr_code 110303 市民卡充值（圈存），
 * 110304 市民账户充值, 110305 景区年卡开通, 110306 自行车开通. pay_way ONLINE = 账户余额（须支付密码）.
 */
final class Pay {
    static final long BIKE_AMT = 2000;
    /** 第三方支付渠道：pay_way, org_code, org_name. */
    static final String[][] CHANNELS = {{"ALIPAY", "ALIPAY", "支付宝"}, {"WECHAT", "WECHAT", "微信支付"},
            {"UNION_PAY", "UNIONPAY", "云闪付"}, {"CCB", "CCB", "建设银行"}, {"ABC", "ABC", "农业银行"}};

    private Pay() {
    }

    static List<JsonObject> cardsOf(Backend b, String mobile) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject c : b.cards.values()) {
            if (!mobile.isEmpty() && mobile.equals(str(c, "owner"))) {
                l.add(c);
            }
        }
        return l;
    }

    static String trCode(String type, String trType) {
        return "YCO".equals(type) ? "110305" : "BIKE".equals(type) ? "110306" : "1".equals(trType) ? "110304" : "110303";
    }

    static String typeName(JsonObject o) {
        String c = str(o, "tr_code");
        return "110304".equals(c) ? "市民账户充值" : "110303".equals(c) ? "市民卡充值"
                : "110305".equals(c) ? Spot.name(str(o, "app_type")) + "开通" : "110306".equals(c) ? "自行车开通" : "订单支付";
    }

    static String wayName(String w) {
        if ("ONLINE".equals(w)) {
            return "账户余额";
        }
        for (String[] c : CHANNELS) {
            if (c[0].equals(w)) {
                return c[2];
            }
        }
        return w;
    }

    /** Payment done: an account top-up is credited now; a card load or card write waits for the card (state 1). */
    static void paid(Backend b, JsonObject o, String way) {
        if (o == null || !"0".equals(str(o, "state"))) {
            return;
        }
        put(o, "pay_way", str(o, "pay_way").isEmpty() ? way : str(o, "pay_way"), "pay_time", Backend.now("yyyy-MM-dd HH:mm:ss"));
        if ("110304".equals(str(o, "tr_code"))) {
            JsonObject c = b.cards.get(str(o, "card_no"));
            JsonObject u = b.users.get(c != null && !str(c, "owner").isEmpty() ? str(c, "owner") : str(o, "mobile"));
            if (u != null) {
                u.addProperty("balance", num(u, "balance") + num(o, "tr_amt"));
            }
            o.addProperty("state", "2");
        } else {
            o.addProperty("state", "118001".equals(str(o, "tr_code")) ? "2" : "1");   // 商户订单付完即完成
        }
    }

    /** 待写卡的订单（灰记录）：已支付、未确认写卡。 */
    static JsonObject pending(Backend b, String cardNo, String trCode, String appType) {
        for (JsonObject o : b.orders.values()) {
            if ("1".equals(str(o, "state")) && cardNo.equals(str(o, "card_no")) && trCode.equals(str(o, "tr_code"))
                    && (appType == null || appType.equals(str(o, "app_type")))) {
                return o;
            }
        }
        return null;
    }

    /** The 04D6 write of a bike / spot application (without its MAC) for the order, card type 01 = 交通部卡. */
    static String appApdu(JsonObject o, String cardType) {
        String file = "01".equals(cardType) ? "91" : "96";
        String dates = str(o, "start_date") + str(o, "end_date");
        if ("110306".equals(str(o, "tr_code"))) {
            return "04D6" + file + "1E0E02000000" + dates;
        }
        String a = str(o, "app_type");
        return "04D6" + file + ("03".equals(a) ? "000E02100000" : "04".equals(a) ? "0A0E02100060" : "140E02000000") + dates;
    }

    /** Card-write data for the order: MAC2 of a load (needs the card's qb* fields), or dates + MAC of an app write. */
    static void writeData(Backend b, JsonObject o, JsonObject req, JsonObject r) {
        String date = Backend.now("yyyyMMdd");
        String time = Backend.now("HHmmss");
        if ("110303".equals(str(o, "tr_code"))) {
            if (!str(req, "qbrandom").isEmpty()) {
                String term = str(req, "qbpsam").isEmpty() ? "112233445566" : str(req, "qbpsam");
                int seq = (int) Math.max(0, num(req, "qbtrno"));
                put(r, "nowDate", date, "nowTime", time, "mac", b.keys.mac2(str(o, "card_no"), num(o, "tr_amt"),
                        str(req, "qbrandom"), seq, term, date + time));
            }
        } else if (!"110304".equals(str(o, "tr_code"))) {
            String random = str(req, "random").isEmpty() ? str(req, "qbrandom") : str(req, "random");
            put(r, "start_date", str(o, "start_date"), "end_date", str(o, "end_date"), "nowDate", date, "nowTime", time,
                    "mac", b.keys.appMac(str(o, "card_no"), random, appApdu(o, str(req, "cardtype"))));
        }
    }

    static JsonObject orderResp(JsonObject o, String exist) {
        return obj("order_id", str(o, "order_id"), "tr_amt", String.valueOf(num(o, "tr_amt")),
                "order_type_chinese", typeName(o), "tr_code_chinese", typeName(o), "order_time", str(o, "order_time"),
                "is_exist_order", exist);
    }

    /** AC/AC06: a card of the account u, with u's account balance (市民账户余额). */
    static JsonObject cardBean(JsonObject c, JsonObject u) {
        return obj("card_no", str(c, "card_no"), "show_card_no", str(c, "show_card_no"), "show_real_card_no",
                str(c, "card_no"), "name", str(c, "name"), "card_name", str(c, "card_name"), "card_type", str(c, "card_type"),
                "card_state", str(c, "card_state"), "card_state_chinese", str(c, "card_state_chinese"),
                "city_union", str(c, "city_union"), "is_base", str(c, "is_base"), "balance", String.valueOf(num(u, "balance")),
                "card_pic_url", "", "desc", "", "remark", "", "showNo", false);
    }

    /** AC/AC12, CC/CC47: a card's holder data; its owner's account balance only for its owner (is_own 0). */
    static Backend.UserRoute cardInfo(final Backend b) {
        return new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject c = b.cards.get(str(req, "card_no"));
                if (c == null) {
                    return fail("未查询到该市民卡信息");
                }
                boolean own = str(u, "mobile").equals(str(c, "owner"));
                JsonObject owner = b.users.get(str(c, "owner"));
                long bal = owner == null ? 0 : num(owner, "balance");
                String name = str(c, "name");
                JsonObject d = obj("card_no", str(c, "card_no"), "show_card_no", str(c, "show_card_no"), "name",
                        own || name.isEmpty() ? name : "*" + name.substring(1), "city_union", str(c, "city_union"),
                        "balance", own ? String.valueOf(bal) : "0");
                JsonArray a = new JsonArray();
                a.add(d);
                return obj("data", a, "is_own", own ? "0" : "1", "balance", own ? String.valueOf(bal) : "");
            }
        };
    }

    static void register(final Backend b) {
        b.route("AC/AC06", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonArray a = new JsonArray();
                for (JsonObject c : cardsOf(b, str(u, "mobile"))) {
                    a.add(cardBean(c, u));
                }
                return obj("data", a);
            }
        });
        b.route("AC/AC12", cardInfo(b));
        b.route("CC/CC47", cardInfo(b));
        b.route("CC/CC41", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String cert = str(req, "cert_no");
                JsonArray a = new JsonArray();
                for (JsonObject c : b.cards.values()) {
                    if (!cert.isEmpty() && cert.equalsIgnoreCase(str(c, "cert_no"))) {
                        a.add(obj("card_no", str(c, "card_no")));
                    }
                }
                return a.size() == 0 ? fail("该证件号下未查询到市民卡") : obj("data", a);
            }
        });
        b.route("AC/AC13", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject c = b.cards.get(str(req, "card_no"));
                if (c != null && !str(c, "owner").isEmpty()) {
                    return obj("is_bind", "0", "msg", str(u, "mobile").equals(str(c, "owner")) ? "该卡已绑定到您的账户" : "该卡已被其他账户绑定");
                }
                return obj("is_bind", "1", "msg", "该卡未绑定");
            }
        });
        b.route("AC/AC14", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String no = str(req, "card_no");
                if (no.isEmpty()) {
                    return fail("卡号不能为空");
                }
                JsonObject c = b.cards.get(no);
                if (c == null) {
                    return fail("未查询到该市民卡信息");
                }
                if (!str(c, "owner").isEmpty()) {
                    return fail("该卡已被绑定");
                }
                // 持卡人须是账户的实名身份（app 只送卡号）
                if (!str(c, "cert_no").equalsIgnoreCase(str(u, "cert_no")) || !str(c, "name").equals(str(u, "name"))) {
                    return fail("持卡人信息与账户实名信息不一致");
                }
                c.addProperty("owner", str(u, "mobile"));
                return ok("绑定成功");
            }
        });
        b.route("C/C018", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonArray a = new JsonArray();
                for (JsonObject o : b.orders.values()) {
                    if (str(req, "card_no").equals(str(o, "card_no")) && !"0".equals(str(o, "state"))) {
                        a.add(obj("card_no", str(o, "card_no"), "amt", String.valueOf(num(o, "tr_amt")), "tr_state",
                                "2".equals(str(o, "state")) ? "成功" : "处理中", "tr_date", str(o, "pay_time"),
                                "action_no", str(o, "order_id"), "tr_code_name", typeName(o)));
                    }
                }
                return obj("list", a);
            }
        });
        // 下单
        b.route("C/C003", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String type = str(req, "order_type");
                String code = trCode(type, str(req, "tr_type"));
                long amt = num(req, "tr_amt");
                if ("YCO".equals(type)) {
                    amt = Spot.price(str(req, "app_type"));
                } else if ("BIKE".equals(type)) {
                    amt = BIKE_AMT;
                } else if (!"CHG".equals(type)) {
                    return fail("不支持的订单类型");
                } else if (amt <= 0 || amt > 500000) {
                    return fail("充值金额须在0.01-5000元之间");
                }
                String card = str(req, "card_no");
                if (!"110304".equals(code) && !b.cards.containsKey(card)) {
                    return fail("未查询到该市民卡信息");
                }
                JsonObject again = b.orders.get(str(req, "order_id"));
                if (again == null) {
                    for (JsonObject o : b.orders.values()) {
                        if ("0".equals(str(o, "state")) && str(u, "mobile").equals(str(o, "mobile"))
                                && code.equals(str(o, "tr_code"))) {
                            return orderResp(o, "0");   // 有一笔未支付的订单
                        }
                    }
                } else if (!"0".equals(str(again, "state"))) {
                    again = null;
                }
                JsonObject o = again != null ? again : obj("order_id", Backend.now("yyyyMMddHHmmss") + (1000 + ++b.seq),
                        "mobile", str(u, "mobile"), "state", "0", "pay_way", "");
                put(o, "order_type", type, "tr_type", str(req, "tr_type"), "tr_code", code, "card_no", card,
                        "app_type", str(req, "app_type"), "tr_amt", amt, "order_time", Backend.now("yyyy-MM-dd HH:mm:ss"),
                        "start_date", Backend.now("yyMMdd"), "end_date",
                        new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000L)));
                b.orders.put(str(o, "order_id"), o);
                return orderResp(o, "1");
            }
        });
        b.route("WC/WC01", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null) {
                    return fail("订单不存在");
                }
                JsonArray data = new JsonArray();
                for (String[] c : CHANNELS) {
                    data.add(obj("pay_way", c[0], "org_code", c[1], "org_name", c[2], "card_no", "", "balance", "0",
                            "pay_amt", "", "service_rate", "0", "fee", "0", "icon_src", ""));
                }
                JsonArray data2 = new JsonArray();
                if (!"110304".equals(str(o, "tr_code"))) {
                    List<JsonObject> mine = cardsOf(b, str(u, "mobile"));
                    String no = mine.isEmpty() ? "ACC" + str(u, "mobile") : str(mine.get(0), "card_no");
                    data2.add(obj("pay_way", "ONLINE", "org_code", "ONLINE", "org_name", "市民账户余额", "card_no", no,
                            "show_card_no", Backend.mask(no), "card_name", "市民账户", "balance", String.valueOf(num(u, "balance")),
                            "pay_amt", "", "icon_src", ""));
                }
                return obj("data", data, "data2", data2, "data3", new JsonArray());
            }
        });
        b.route("WC/WC03", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null) {
                    return fail("订单不存在");
                }
                if (!"0".equals(str(o, "state"))) {
                    return fail("订单已支付或已关闭");
                }
                String way = str(req, "pay_way");
                String id = str(o, "order_id");
                long amt = num(o, "tr_amt");
                JsonObject r = obj("order_id", id, "order_time", str(o, "order_time"),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                if ("ONLINE".equals(way)) {
                    if ("110304".equals(str(o, "tr_code"))) {
                        return fail("账户充值不能使用余额支付");
                    }
                    // no_secret_flag 0 = 已开通小额免密（≤100元免输密码）, 1 = 未开通
                    boolean noSecret = "0".equals(str(u, "no_secret_flag")) && str(req, "pay_pwd").isEmpty() && amt <= 10000;
                    if (str(u, "pay_pwd").isEmpty()) {
                        return fail("请先设置支付密码");
                    }
                    if (!noSecret && !str(u, "pay_pwd").equals(str(req, "pay_pwd"))) {
                        return fail("支付密码错误");
                    }
                    if (num(u, "balance") < amt) {
                        return fail("账户余额不足");
                    }
                    u.addProperty("balance", num(u, "balance") - amt);
                    o.addProperty("pay_way", "ONLINE");
                    paid(b, o, "ONLINE");
                    writeData(b, o, req, r);
                    return put(r, "msg", "支付成功");
                }
                String trade = "out_trade_no=" + id + "&total_amount=" + amt;
                if ("ALIPAY".equals(way)) {
                    // This stub puts a fixed word in the sign field where Alipay expects an RSA
                    // signature of the order string, so Alipay would refuse to start a payment
                    // from this order info.
                    put(r, "orderinfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                            + "{\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + String.format("%.2f", amt / 100.0)
                            + "\",\"subject\":\"" + typeName(o) + "\"}&sign=STANDIN");
                } else if ("WECHAT".equals(way)) {
                    // The wechat_sign here is a fixed word rather than a signature over the
                    // request fields, so WeChat Pay would reject this app payment request.
                    put(r, "partner_id", "1900000109", "prepay_id", "wx" + id, "package_value", "Sign=WXPay",
                            "nonce_str", Long.toHexString(System.nanoTime()), "wechat_sign", "STANDIN");
                } else if ("UNION_PAY".equals(way)) {
                    put(r, "tn", "TN" + id);
                } else if ("ABC".equals(way)) {
                    put(r, "pay_id", "ABC" + id, "code_url", b.url() + "h5/abcpay?" + trade);
                } else if ("CCB".equals(way)) {
                    put(r, "code_url", "MERCHANTID=105000000000000&ORDERID=" + id + "&PAYMENT=" + String.format("%.2f", amt / 100.0));
                } else if ("ICBC".equals(way)) {
                    put(r, "biz_content", "{\"out_trade_no\":\"" + id + "\"}", "bank_url", b.url() + "h5/icbc");
                } else if ("PSBC".equals(way) || "RCB".equals(way)) {
                    put(r, "Plain", trade, "Signature", "STANDIN", "bank_url", b.url() + "h5/" + way.toLowerCase());
                } else if ("BOC".equals(way)) {
                    put(r, "params", trade, "bank_url", b.url() + "h5/boc");
                } else {
                    return fail("不支持的支付方式");
                }
                o.addProperty("pay_way", way);
                writeData(b, o, req, r);
                return r;
            }
        });
        b.route("WC/WC02", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null) {
                    return fail("订单不存在");
                }
                String s = str(o, "state");
                // pay_state: 0 支付中, 2 支付成功, 3 支付失败/已关闭
                return "0".equals(s) ? obj("pay_state", "0", "msg", "支付中") : "1".equals(s) || "2".equals(s)
                        ? obj("pay_state", "2", "msg", "支付成功") : obj("pay_state", "3", "msg", "订单已关闭");
            }
        });
        b.route("C/C005", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null) {
                    return fail("订单不存在");
                }
                String s = str(o, "state");
                String[] names = {"未支付", "已支付", "已完成", "已关闭", "已退款"};
                String amt = String.valueOf(num(o, "tr_amt"));
                return obj("data", obj("order_id", str(o, "order_id"), "pay_time", str(o, "pay_time"), "order_state", s,
                        "order_state_chinese", names[Integer.parseInt(s)], "pay_way", str(o, "pay_way"),
                        "pay_way_chinese", wayName(str(o, "pay_way")), "account_no", str(o, "card_no"),
                        "pay_account", str(o, "mobile"), "fee", "0", "pay_amt", amt, "tr_amt", amt,
                        "biz_name", str(o, "biz_name").isEmpty() ? typeName(o) : str(o, "biz_name"), "order_type", str(o, "order_type"), "order_type_chinese", typeName(o)));
            }
        });
        // 替身专用：第三方渠道的支付通知（账单 SDK 替身只会答“未支付”），手工运行时用它付款
        b.route("STANDIN/PAID", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null || !"0".equals(str(o, "state"))) {
                    return fail("订单不存在或已支付");
                }
                paid(b, o, str(o, "pay_way").isEmpty() ? "ALIPAY" : str(o, "pay_way"));
                return ok("已支付");
            }
        });
        // 圈存：灰记录查询、MAC2、写卡确认、冲正
        b.route("CC/CC12", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = pending(b, str(req, "card_no"), "110303", null);
                return o == null ? obj("order_id", "", "pay_way", "", "tr_amt", "")
                        : obj("order_id", str(o, "order_id"), "pay_way", str(o, "pay_way"), "tr_amt", String.valueOf(num(o, "tr_amt")));
            }
        });
        b.route("CC/CC29", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null || !"1".equals(str(o, "state"))) {
                    return fail("没有待写卡的充值记录");
                }
                if (str(req, "qbrandom").isEmpty()) {
                    return fail("卡片数据不完整");
                }
                JsonObject r = obj("order_id", str(o, "order_id"), "tr_amt", String.valueOf(num(o, "tr_amt")));
                writeData(b, o, req, r);
                return r;
            }
        });
        b.route("CC/CC04", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null || !"1".equals(str(o, "state"))) {
                    return fail("没有待确认的充值记录");
                }
                JsonObject c = b.cards.get(str(o, "card_no"));
                if (c != null) {
                    long before = num(req, "qbaccbal");
                    c.addProperty("balance", (before >= 0 ? before : num(c, "balance")) + num(o, "tr_amt"));
                }
                put(o, "state", "2", "tac", str(req, "qbtac"));
                return ok("充值成功");
            }
        });
        b.route("CC/CC05", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null || !"1".equals(str(o, "state"))) {
                    return fail("没有可冲正的记录");
                }
                if (!"ONLINE".equals(str(o, "pay_way"))) {
                    return fail("请进行补登");
                }
                JsonObject payer = b.users.get(str(o, "mobile"));
                if (payer != null) {
                    payer.addProperty("balance", num(payer, "balance") + num(o, "tr_amt"));
                }
                o.addProperty("state", "4");
                return ok("已退回账户余额");
            }
        });
    }

    static JsonArray none() {
        return array("[]");
    }
}
