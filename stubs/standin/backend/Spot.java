// Part of the stand-in backend (see Backend), not the real service: scenic-spot year cards, bike, city union.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.put;
import static standin.backend.Backend.str;

/** Card applications: card.spots.{app_type} = {begin_date, end_date}; card.bike_open 0 开通 / 1 未开通. */
final class Spot {
    private Spot() {
    }

    static String name(String appType) {
        return "03".equals(appType) ? "普陀山年卡" : "04".equals(appType) ? "朱家尖年卡" : "定海年卡";
    }

    static long price(String appType) {
        return "03".equals(appType) ? 12000 : "04".equals(appType) ? 8000 : 5000;
    }

    /** The cards a key_word names: a card number, else a cert number; empty = the account's own cards. */
    static List<JsonObject> find(Backend b, JsonObject req, JsonObject u) {
        String k = str(req, "key_word").isEmpty() ? str(req, "card_no") : str(req, "key_word");
        if (k.isEmpty()) {
            k = str(req, "cert_no");
        }
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (b.cards.containsKey(k)) {
            l.add(b.cards.get(k));
        } else if (!k.isEmpty()) {
            for (JsonObject c : b.cards.values()) {
                if (k.equalsIgnoreCase(str(c, "cert_no"))) {
                    l.add(c);
                }
            }
        } else {
            l.addAll(Pay.cardsOf(b, str(u, "mobile")));
        }
        return l;
    }

    static JsonObject spotOf(JsonObject c, String appType) {
        JsonObject s = c.getAsJsonObject("spots");
        return s == null || !s.has(appType) ? null : s.getAsJsonObject(appType);
    }

    static JsonObject spotBean(JsonObject c, String appType) {
        JsonObject s = spotOf(c, appType);
        return obj("card_no", str(c, "card_no"), "card_type", str(c, "card_type"), "app_name", name(appType),
                "app_desc", name(appType) + "一年内不限次数游览", "is_open_flag", s == null ? "1" : "0",
                "open_amt", String.valueOf(price(appType)), "begin_date", str(s, "begin_date"), "end_date", str(s, "end_date"));
    }

    /** CC/CC43, CC/CC03: a paid order still to be written on the card (gray), with the write's dates and MAC. */
    static Backend.UserRoute state(final Backend b, final String trCode) {
        return new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (!b.cards.containsKey(str(req, "card_no"))) {
                    return fail("未查询到该市民卡信息");
                }
                JsonObject o = Pay.pending(b, str(req, "card_no"), trCode, "110305".equals(trCode) ? str(req, "app_type") : null);
                JsonObject r = obj("order_id", "", "client_state", "0", "city_union", str(b.cards.get(str(req, "card_no")), "city_union"));
                if (o != null) {
                    r.addProperty("order_id", str(o, "order_id"));
                    Pay.writeData(b, o, req, r);
                }
                return r;
            }
        };
    }

    /** CC/CC44, CC/CC28: the card application was written; the order is done. */
    static Backend.UserRoute written(final Backend b) {
        return new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "order_id"));
                if (o == null || !"1".equals(str(o, "state"))) {
                    return fail("没有待确认的开通记录");
                }
                JsonObject c = b.cards.get(str(o, "card_no"));
                String begin = "20" + str(o, "start_date");
                String end = "20" + str(o, "end_date");
                if (c != null && "110306".equals(str(o, "tr_code"))) {
                    put(c, "bike_open", "0", "bike_begin", begin, "bike_end", end);
                } else if (c != null) {
                    c.getAsJsonObject("spots").add(str(o, "app_type"), obj("begin_date", begin, "end_date", end));
                }
                o.addProperty("state", "2");
                return ok("开通成功");
            }
        };
    }

    static void register(final Backend b) {
        b.route("CC/CC27", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonArray a = new JsonArray();
                for (String t : new String[]{"03", "04", "05"}) {
                    a.add(obj("app_type", t, "year_card_name", name(t), "yearcard_desc", name(t) + "一年内不限次数游览",
                            "pic_url", "", "agreement_url", b.url() + "h5/agreement?app_type=" + t, "year_card_state", "0",
                            "year_id", t, "ord_no", t, "create_date", "2024-01-01"));
                }
                return obj("year_card_list", a, "main_card_list", new JsonArray(), "tip_flag", "1", "nktx", "");
            }
        });
        b.route("CC/CC51", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonArray a = new JsonArray();
                for (JsonObject c : find(b, req, u)) {
                    a.add(spotBean(c, str(req, "app_type")));
                }
                if (a.size() == 0) {
                    return fail("未查询到市民卡信息");
                }
                return obj("main_card_list", a, "year_card_list", new JsonArray(), "tip_flag", "1", "nktx", "");
            }
        });
        Backend.UserRoute open = new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<JsonObject> l = find(b, req, u);
                if (l.isEmpty()) {
                    return fail("未查询到市民卡信息");
                }
                JsonObject c = l.get(0);
                String t = str(req, "app_type");
                JsonObject d = spotBean(c, t);
                if (Pay.pending(b, str(c, "card_no"), "110305", t) != null) {
                    d.addProperty("is_open_flag", "1");   // 办理中：已支付未写卡
                } else if (spotOf(c, t) == null) {
                    d.addProperty("is_open_flag", "2");   // 未开通
                }
                return obj("card_no", str(c, "card_no"), "sub_card_no", str(c, "card_no"), "pic_url", "",
                        "yearcard_desc", name(t) + "一年内不限次数游览", "data", d);
            }
        };
        b.route("CC/CC42", open);
        b.route("C/C010", open);
        b.route("U/U048", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<JsonObject> l = find(b, req, u);
                if (l.isEmpty()) {
                    return fail("未查询到市民卡信息");
                }
                return obj("name", str(l.get(0), "name"), "cert_no", str(l.get(0), "cert_no"), "start_date", "", "end_date", "");
            }
        });
        b.route("CC/CC43", state(b, "110305"));
        b.route("CC/CC03", state(b, "110306"));
        b.route("CC/CC44", written(b));
        b.route("CC/CC28", written(b));
        b.route("CC/CC09", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<JsonObject> all = new ArrayList<JsonObject>();
                for (JsonObject o : b.orders.values()) {
                    if (str(u, "mobile").equals(str(o, "mobile")) && "110305".equals(str(o, "tr_code"))
                            && !"0".equals(str(o, "state")) && !"3".equals(str(o, "state"))) {
                        all.add(o);
                    }
                }
                int size = (int) Math.max(1, num(req, "page_size"));
                int page = (int) Math.max(1, num(req, "page_num"));
                JsonArray a = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    JsonObject o = all.get(i);
                    a.add(obj("show_card_no", Backend.mask(str(o, "card_no")), "card_no", str(o, "card_no"), "action_no",
                            str(o, "order_id"), "app_type", str(o, "app_type"), "sec_app_names", name(str(o, "app_type")),
                            "tr_amt", String.valueOf(num(o, "tr_amt")), "start_date", "20" + str(o, "start_date"),
                            "end_date", "20" + str(o, "end_date"), "upt_time", str(o, "pay_time"), "oper_time", str(o, "pay_time"),
                            "pay_way", Pay.wayName(str(o, "pay_way")), "is_open_flag", "2".equals(str(o, "state")) ? "0" : "1",
                            "invoice", "0", "isOpen", false));
                }
                return obj("order_list", a, "curr_page", String.valueOf(page), "total_count", String.valueOf(all.size()),
                        "total_page", String.valueOf((all.size() + size - 1) / size), "reqcode", "");
            }
        });
        b.route("CC/CC48", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject o = b.orders.get(str(req, "action_no"));
                return o == null ? fail("订单不存在") : obj("url", b.url() + "h5/invoice?order_id=" + str(o, "order_id"));
            }
        });
        // 自行车
        b.route("CC/CC52", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<JsonObject> l = find(b, req, u);
                if (l.isEmpty()) {
                    return fail("未查询到市民卡信息");
                }
                JsonObject c = l.get(0);
                return obj("card_no", str(c, "card_no"), "show_card_no", str(c, "show_card_no"), "card_type", str(c, "card_type"),
                        "cert_type", "01", "cert_no", str(c, "cert_no"), "age", "", "err_msg", "",
                        "is_open_flag", str(c, "bike_open"), "open_amt", String.valueOf(Pay.BIKE_AMT), "pic_url", "",
                        "bike_desc", "开通后可凭市民卡在全市公共自行车站点租车", "end_date", str(c, "bike_end"));
            }
        });
        b.route("U/U049", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<JsonObject> l = find(b, req, u);
                if (l.isEmpty()) {
                    return fail("未查询到市民卡信息");
                }
                JsonObject c = l.get(0);
                JsonObject pts = spotOf(c, "03");
                JsonObject zjj = spotOf(c, "04");
                return obj("handle_name", str(u, "name"), "handle_cert_no", str(u, "cert_no"), "name", str(c, "name"),
                        "bike_open", str(c, "bike_open"), "bike_begin_date", str(c, "bike_begin"), "bike_end_date", str(c, "bike_end"),
                        "pts_open", pts == null ? "1" : "0", "pts_begin_date", str(pts, "begin_date"), "pts_end_date", str(pts, "end_date"),
                        "zjj_open", zjj == null ? "1" : "0", "zjj_begin_date", str(zjj, "begin_date"), "zjj_end_date", str(zjj, "end_date"));
            }
        });
        // 互联互通：city_union 0 已开通
        b.route("CC/CC55", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject c = b.cards.get(str(req, "card_no"));
                if (c == null) {
                    return fail("未查询到该市民卡信息");
                }
                return "0".equals(str(c, "city_union")) ? fail("该卡已开通互联互通") : obj("client_state", "0");
            }
        });
        b.route("AC/AC15", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject c = b.cards.get(str(req, "card_no"));
                if (c == null) {
                    return fail("未查询到该市民卡信息");
                }
                String apdu = "01".equals(str(req, "cardtype")) ? "04D69708060001" : "04D6950A063160";
                return obj("mac", b.keys.appMac(str(c, "card_no"), str(req, "random"), apdu), "city_union", str(c, "city_union"));
            }
        });
        b.route("AC/AC04", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                JsonObject c = b.cards.get(str(req, "card_no"));
                if (c == null) {
                    return fail("未查询到该市民卡信息");
                }
                c.addProperty("city_union", "0");
                return obj("msg", "互联互通开通成功", "client_state", "0", "city_union", "0");
            }
        });
    }
}
