// Stand-in backend (see Backend): content paths (menus, home, ads, update, scan, third-party tokens). Not the real service.
package standin.backend;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static standin.backend.Backend.array;
import static standin.backend.Backend.fail;
import static standin.backend.Backend.num;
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
    /** 底部链接菜单（C/C067 按 Backend.bottomMenus 取前几个）：func_code, func_name. */
    static final String[][] BOTTOM = {{"PARK", "停车"}, {"MALL", "商城"}};

    /** 服务网点：brch_name, address, lat, lng. */
    static final String[][] SITES = {
            {"舟山市民卡服务中心", "定海区环城南路", "30.0160", "122.1070"},
            {"普陀区市民卡服务网点", "普陀区东港街道", "29.9460", "122.3020"},
            {"新城市民卡服务网点", "临城街道千岛路", "30.0280", "122.1920"},
            {"岱山县市民卡服务网点", "岱山县高亭镇", "30.2440", "122.2040"}};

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

    /** 文本画成二维码 PNG（zxing 编码，每模块 4 像素）。 */
    static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
            int s = 4;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth() * s, m.getHeight() * s,
                    java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x / s, y / s) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        // 广告：按 Backend.ad 投放（广告图是替身图片），点击计数只记下
        b.route("OP/OP02", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                if (b.ad.isEmpty()) {
                    return obj("list", new JsonArray());
                }
                b.files.put("ad.png", qrPng("AD"));
                return obj("thumb_url", b.download("ad.png"), "thi_sdk", b.ad, "show_time", "3", "ad_url",
                        b.url() + "h5/ad", "obj_type", "1", "ad_id", "501", "list", new JsonArray());
            }
        });
        // 第三方广告位（06 首页、08 市民卡）：投放时给出广告位，交给广告SDK
        b.route("OP/OP17", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return obj("list", array(b.ad.isEmpty() ? "[]" : "[{\"ad_id\":\"7" + str(req, "pos_id") + "\",\"obj_type\":\"3\"}]"));
            }
        });
        b.route("OP/OP14", list("list", "[]"));
        b.route("C/C066", list("list", "[]"));
        b.route("C/C069", list("list", "[]"));
        b.route("C/C011", list("list", "[]"));
        b.route("OP/OP01", list("list", "[]"));
        b.route("TH/TH43", list("list", "[]"));
        b.route("TH/TH46", list("data", "[]"));
        b.route("C/C015", list("list", "[]"));
        // 底部菜单：首页、市民卡、链接菜单、我的
        b.route("C/C067", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray a = new JsonArray();
                for (int i = 0; i < b.bottomMenus && i < BOTTOM.length; i++) {
                    a.add(obj("id", String.valueOf(i + 1), "func_code", BOTTOM[i][0], "func_name", BOTTOM[i][1], "vilidate", "1",
                            "jump_url", b.url() + "h5/" + BOTTOM[i][0].toLowerCase()));
                }
                return obj("list", a);
            }
        });
        b.route("C/C068", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String[] m = BOTTOM["2".equals(str(req, "id")) ? 1 : 0];
                return obj("id", str(req, "id"), "func_code", m[0], "vilidate", "1", "jump_url", b.url() + "h5/" + m[0].toLowerCase(),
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
                if (!b.ad.isEmpty()) {
                    // 投放时：轮播、热门、公告、精选、弹窗、飘屏各一组
                    String h5 = b.url() + "h5/";
                    o.add("banner_list", array("[{\"img_url\":\"\",\"jump_url\":\"" + h5 + "banner\",\"obj_type\":\"1\",\"list_id\":\"601\"}]"));
                    o.add("hot_list", array("[{\"obj_type\":\"1\",\"pub_id\":\"602\",\"jump_url\":\"" + h5 + "hot\",\"vilidate\":\"1\",\"title\":\"热门活动\"}]"));
                    o.add("notice_list", array("[{\"obj_type\":\"2\",\"pub_id\":\"603\",\"notice_type\":\"1\",\"title\":\"系统维护公告\"}]"));
                    JsonArray sel = new JsonArray();
                    for (String[] m : new String[][]{{"604", "BAL_QUERY", "余额查询"}, {"605", "BUS_CODE", "乘车码"}, {"606", "MORE_FUNC", "更多"}}) {
                        sel.add(obj("obj_type", "1", "id", m[0], "func_code", m[1], "func_name", m[2], "sub_func_name", "精选",
                                "vilidate", "1", "jump_url", "", "type_flag", "0", "photo_url", ""));
                    }
                    o.add("select_list", sel);
                    o.add("tc_list", obj("imgUrl", b.download("ad.png"), "pubId", "607", "jumpUrl", h5 + "activity", "vilidate", "1"));
                    o.add("fb_list", obj("imgUrl", b.download("ad.png"), "pubId", "608", "jumpUrl", h5 + "float", "vilidate", "1"));
                    b.files.put("ad.png", qrPng("AD"));
                    o.addProperty("notice_list_show", "0");
                }
                if (!o.has("notice_list_show")) {
                    o.addProperty("notice_list_show", "1");
                }
                return Backend.put(o, "banner_list_type", "0");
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
        // 附近网点：按请求的经纬度算出各网点的距离（米），由近到远
        Backend.Route near = new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                LatLng here;
                try {
                    here = new LatLng(Double.parseDouble(str(req, "lat")), Double.parseDouble(str(req, "lng")));
                } catch (NumberFormatException e) {
                    return fail("定位信息有误");
                }
                List<JsonObject> list = new ArrayList<>();
                for (String[] site : SITES) {
                    list.add(obj("brch_name", site[0], "address", site[1], "lat", site[2], "lng", site[3],
                            "distance", String.valueOf(Math.round(DistanceUtil.getDistance(here,
                                    new LatLng(Double.parseDouble(site[2]), Double.parseDouble(site[3])))))));
                }
                list.sort(new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject o) {
                        return Long.compare(num(a, "distance"), num(o, "distance"));
                    }
                });
                return obj("list", array(list));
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
        // 医保电子凭证签发结果：state 0 有效, 1 已撤销
        b.route("CC/CC24", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (Backend.str(req, "signNo").isEmpty()) {
                    return Backend.fail("签发数据不完整");
                }
                Backend.put(u, "sign_no", Backend.str(req, "signNo"), "sign_level", Backend.str(req, "signLevel"),
                        "sign_area", Backend.str(req, "esAreaCode"), "sign_state", Backend.str(req, "state"));
                return Backend.ok("1".equals(Backend.str(req, "state")) ? "电子凭证已撤销" : "电子凭证已更新");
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
