// Stand-in backend (see Backend): the paths and the in-memory data behind them. Not the real service.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

final class Data {
    private Data() {
    }

    static void register(final Backend b) {
        // 启动广告 / 首页广告位：不投放广告
        Backend.Route noAd = new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.add("list", Backend.array("[]"));
                return o;
            }
        };
        b.route("OP/OP02", noAd);
        b.route("OP/OP17", noAd);
        b.route("C/C066", noAd);
        b.route("C/C069", noAd);
        // 底部菜单：首页、市民卡、一个链接菜单、我的
        b.route("C/C067", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.add("list", Backend.array("[{\"id\":\"1\",\"func_code\":\"PARK\",\"func_name\":\"停车\",\"vilidate\":\"1\","
                        + "\"jump_url\":\"" + b.url() + "h5/park\"}]"));
                return o;
            }
        });
        b.route("C/C068", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.addProperty("id", Backend.str(req, "id"));
                o.addProperty("func_code", "PARK");
                o.addProperty("vilidate", "1");
                o.addProperty("jump_url", b.url() + "h5/park");
                return o;
            }
        });
        // 首页数据与功能宫格
        b.route("C/C001", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                for (String k : new String[]{"banner_list", "hot_list", "notice_list", "qdhr_bg_list", "qdhr_list",
                        "select_bg_list", "select_list", "tc_list", "fb_list", "banner_list_two"}) {
                    o.add(k, Backend.array("[]"));
                }
                o.add("top_menu_list", Backend.array(MENU));
                return o;
            }
        });
        b.route("LS/LS02", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.add("data", Backend.array(MENU));
                o.addProperty("count", "4");
                return o;
            }
        });
        b.route("LS/LS01", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.add("topMenu", Backend.array(MENU));
                o.add("bottomMenu", Backend.array("[{\"scope\":\"市民服务\",\"codeValue\":\"01\",\"menuList\":" + MENU + "}]"));
                o.addProperty("count", "4");
                return o;
            }
        });
        b.route("CC/CC01", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                for (String k : new String[]{"topList", "chiMinList", "chiMaxList", "middleList", "rotList"}) {
                    o.add(k, Backend.array("[]"));
                }
                o.add("topList", Backend.array(MENU));
                return o;
            }
        });
        b.route("CC/CC56", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.add("list", Backend.array("[{\"brch_name\":\"舟山市民卡服务中心\",\"distance\":\"1.2\",\"address\":\"定海区环城南路\"}]"));
                return o;
            }
        });
        // 版本检查
        b.route("U/U015", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = Backend.ok();
                o.addProperty("ver_no", b.latestVersion);
                o.addProperty("force_update", "0");
                o.addProperty("description", "新版本");
                o.addProperty("file_url", b.url().replace(Backend.PREFIX, "/download/app.apk"));
                return o;
            }
        });
        // 账户与卡
        b.route("U/U006", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = b.user(req);
                if (u == null) {
                    return Backend.fail("100020", "登录已失效，请重新登录");
                }
                JsonObject o = Backend.ok();
                for (String k : new String[]{"name", "cert_no", "mobile_no", "verify", "card_no", "total_acc_amt"}) {
                    o.addProperty(k, Backend.str(u, k));
                }
                return o;
            }
        });
        b.route("AC/AC06", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = b.user(req);
                if (u == null) {
                    return Backend.fail("100020", "登录已失效，请重新登录");
                }
                JsonObject o = Backend.ok();
                o.add("data", Backend.array("[]"));
                return o;
            }
        });
    }

    /** Opens a session for the account, as a login does. */
    static String login(Backend b, String mobile) {
        String ses = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(ses, mobile);
        return ses;
    }

    static final String MENU = "[{\"id\":\"11\",\"func_code\":\"CITI_CARD_CHG\",\"func_name\":\"账户充值\",\"vilidate\":\"2\"},"
            + "{\"id\":\"12\",\"func_code\":\"BAL_QUERY\",\"func_name\":\"余额查询\",\"vilidate\":\"1\"},"
            + "{\"id\":\"13\",\"func_code\":\"BUS_CODE\",\"func_name\":\"乘车码\",\"vilidate\":\"4\"},"
            + "{\"id\":\"14\",\"func_code\":\"MORE_FUNC\",\"func_name\":\"更多\",\"vilidate\":\"1\"}]";
}
