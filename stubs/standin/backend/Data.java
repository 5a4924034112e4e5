// Stand-in backend (see Backend): content paths (menus, home, ads, update, scan, third-party tokens). Not the real service.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static standin.backend.Backend.array;
import static standin.backend.Backend.fail;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.str;

final class Data {
    /** 服务菜单目录：id, func_code, func_name, vilidate(1 无需登录 2 登录 3 记名 4 实名), scope. */
    static final String[][] MENUS = {
            {"11", "CITI_CARD_CHG", "市民卡充值", "2", "1"}, {"12", "CITI_CARD_CHG_ONLINE", "账户充值", "2", "1"},
            {"13", "BAL_QUERY", "余额查询", "1", "1"}, {"14", "CARD_BIND_ONLINE", "卡片绑定", "4", "1"},
            {"15", "CITI_UNION", "互联互通", "2", "1"}, {"21", "BUS_CODE", "乘车码", "4", "2"},
            {"22", "BIKE_RENTAL", "自行车租赁", "3", "2"}, {"23", "SPOT_CARD_OPEN", "景区年卡", "3", "2"},
            {"31", "APP_AUTHENTICATION", "实名认证", "2", "3"}, {"32", "AP_BIND_SEARCH", "开通查询", "2", "3"},
            {"33", "MODIF_PAY_PASS", "支付密码", "2", "3"}};
    static final String[] SCOPES = {"", "市民卡服务", "交通出行", "便民服务"};
    static final String DEFAULT_TOP = "11,12,13,21,22,23,31";

    private Data() {
    }

    static JsonObject menu(String[] m, int sort) {
        return obj("id", m[0], "func_code", m[1], "func_name", m[2], "vilidate", m[3], "scope", m[4], "jump_url", "",
                "ad_url", "", "img_url", "", "all_img", "", "is_fixed", "1", "sort", sort, "all_sort", sort,
                "type_flag", "0", "appid", "", "path", "", "um_event_code", "", "um_ad_id", "", "position", sort,
                "is_hot", "0", "special", "0", "is_parent", "0", "func_state", "0", "app_version", "", "showAddIcon", false);
    }

    /** The account's chosen service menus (LS/LS03), else the defaults. */
    static JsonArray top(Backend b, JsonObject req) {
        JsonObject u = b.user(req);
        String ids = u == null || str(u, "menus").isEmpty() ? DEFAULT_TOP : str(u, "menus");
        JsonArray a = new JsonArray();
        int sort = 0;
        for (String id : ids.split(",")) {
            for (String[] m : MENUS) {
                if (m[0].equals(id.trim())) {
                    a.add(menu(m, ++sort));
                }
            }
        }
        return a;
    }

    static Backend.Route list(final String key, final String json) {
        return new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return obj(key, array(json));
            }
        };
    }

    static void register(final Backend b) {
        // 广告：不投放
        b.route("OP/OP02", list("list", "[]"));
        b.route("OP/OP17", list("list", "[]"));
        b.route("OP/OP14", list("list", "[]"));
        b.route("C/C066", list("list", "[]"));
        b.route("C/C069", list("list", "[]"));
        b.route("C/C011", list("list", "[]"));
        b.route("OP/OP01", list("list", "[]"));
        b.route("TH/TH43", list("list", "[]"));
        b.route("TH/TH46", list("data", "[]"));
        b.route("C/C015", list("list", "[]"));
        b.route("CC/CC24", list("list", "[]"));
        // 底部菜单：首页、市民卡、一个链接菜单、我的
        b.route("C/C067", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return obj("list", array("[{\"id\":\"1\",\"func_code\":\"PARK\",\"func_name\":\"停车\",\"vilidate\":\"1\","
                        + "\"jump_url\":\"" + b.url() + "h5/park\"}]"));
            }
        });
        b.route("C/C068", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return obj("id", str(req, "id"), "func_code", "PARK", "vilidate", "1", "jump_url", b.url() + "h5/park",
                        "photo_url", "", "um_event_code", "", "um_ad_id", "");
            }
        });
        // 首页数据：顶部四个入口，其余位置无内容
        Backend.Route home = new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject o = ok();
                for (String k : new String[]{"banner_list", "hot_list", "notice_list", "qdhr_bg_list", "qdhr_list",
                        "select_bg_list", "select_list"}) {
                    o.add(k, new JsonArray());
                }
                JsonArray top = new JsonArray();
                String[][] t = {{"1", "SMM_HEADER", "市民码"}, {"2", "CITI_CARD_CHG_HEADER", "市民卡充值"},
                        {"3", "FACE_HEADER", "刷脸认证"}, {"4", "SCAN_HEADER", "扫一扫"}};
                for (String[] m : t) {
                    top.add(obj("id", m[0], "func_code", m[1], "func_name", m[2], "vilidate", "1", "jump_url", "",
                            "type_flag", "0", "appid", "", "path", "", "img_url", ""));
                }
                o.add("top_menu_list", top);
                return Backend.put(o, "banner_list_type", "0", "notice_list_show", "1");
            }
        };
        b.route("C/C001", home);
        b.route("C/C013", home);
        // 服务菜单
        b.route("LS/LS02", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray a = top(b, req);
                a.add(menu(new String[]{"99", "MORE_FUNC", "更多", "1", "0"}, a.size() + 1));
                return obj("data", a, "count", String.valueOf(a.size()));
            }
        });
        b.route("LS/LS01", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray bottom = new JsonArray();
                for (int s = 1; s < SCOPES.length; s++) {
                    JsonArray l = new JsonArray();
                    for (String[] m : MENUS) {
                        if (m[4].equals(String.valueOf(s))) {
                            l.add(menu(m, l.size() + 1));
                        }
                    }
                    bottom.add(obj("scope", SCOPES[s], "codeValue", String.valueOf(s), "menuList", l));
                }
                return obj("topMenu", top(b, req), "bottomMenu", bottom, "count", "7");
            }
        });
        b.route("LS/LS03", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                List<String> ids = Arrays.asList(str(req, "menuIds").split(","));
                StringBuilder keep = new StringBuilder();
                for (String id : ids) {
                    for (String[] m : MENUS) {
                        if (m[0].equals(id.trim())) {
                            keep.append(keep.length() == 0 ? "" : ",").append(m[0]);
                        }
                    }
                }
                if (ids.size() > 7) {
                    return fail("最多添加7个应用");
                }
                u.addProperty("menus", keep.toString());
                return ok("保存成功");
            }
        });
        b.route("CC/CC01", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray mid = new JsonArray();
                for (String[] m : MENUS) {
                    if ("1".equals(m[4])) {
                        mid.add(obj("menu_name", m[2], "menu_id", m[0], "func_code", m[1], "vilidate", m[3], "jump_url", "",
                                "ad_url", "", "img_url", "", "obj_type", "", "type_flag", "0", "appid", "", "path", "",
                                "um_event_code", "", "um_ad_id", ""));
                    }
                }
                return obj("topList", new JsonArray(), "chiMinList", new JsonArray(), "chiMaxList", new JsonArray(),
                        "middleList", mid, "rotList", new JsonArray());
            }
        });
        Backend.Route near = new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return obj("list", array("[{\"brch_name\":\"舟山市民卡服务中心\",\"distance\":\"1.2\",\"address\":\"定海区环城南路\","
                        + "\"lat\":\"30.0160\",\"lng\":\"122.1070\"},{\"brch_name\":\"普陀区市民卡服务网点\",\"distance\":\"8.6\","
                        + "\"address\":\"普陀区东港街道\",\"lat\":\"29.9460\",\"lng\":\"122.3020\"}]"));
            }
        };
        b.route("CC/CC56", near);
        b.route("CC/CC20", near);
        // 版本检查：没有新版本时答非 0（app 收到成功即弹出更新框）
        b.route("U/U015", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                if (b.latestVersion.isEmpty() || b.latestVersion.equals(str(req, "app_ver_no"))) {
                    return fail("已是最新版本");
                }
                return obj("ver_no", b.latestVersion, "force_update", "0", "description", "新版本",
                        "file_url", b.download("app.apk"));
            }
        });
        // 扫码：二维码内容换成 H5 地址
        b.route("C/C025", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String code = str(req, "qrcode").trim();
                if (code.isEmpty()) {
                    return fail("无法识别的二维码");
                }
                if (code.startsWith("http://") || code.startsWith("https://")) {
                    return obj("qrcode", code);
                }
                try {
                    return obj("qrcode", b.url() + "h5/scan?code=" + URLEncoder.encode(code, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // 第三方授权、社保卡签名
        b.route("TH/TH24", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (str(req, "platform_code").isEmpty()) {
                    return fail("平台编码不能为空");
                }
                return obj("token", Integer.toHexString((str(u, "mobile") + str(req, "platform_code")).hashCode())
                        + Long.toHexString(System.currentTimeMillis()));
            }
        });
        b.route("CC/CC23", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (!"1".equals(str(u, "verify"))) {
                    return fail("您尚未实名认证");
                }
                return obj("ess_sign", "ESS" + Integer.toHexString((str(u, "cert_no") + str(req, "flag")).hashCode()));
            }
        });
    }
}
