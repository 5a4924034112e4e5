// Part of the stand-in backend (see Backend), not the real service: accounts, SMS codes, sessions, real name.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.put;
import static standin.backend.Backend.str;

final class Account {
    private static final SecureRandom RND = new SecureRandom();
    private static final Pattern CERT = Pattern.compile("[1-9]\\d{16}[\\dXx]");

    private Account() {
    }

    /** A new account with its password; not real-named, no pay password. */
    static JsonObject create(Backend b, String mobile, String pwd) {
        JsonObject u = obj("mobile", mobile, "pwd", pwd, "pay_pwd", "", "name", "", "cert_no", "", "cert_type", "01",
                "verify", "0", "is_regist", "1", "nick_name", "", "pic_url", "", "no_secret_flag", "1", "menus", "");
        u.addProperty("balance", 0L);
        b.users.put(mobile, u);
        return u;
    }

    static boolean validCert(String c) {
        if (!CERT.matcher(c).matches()) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) {
            s += (c.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(s % 11) == Character.toUpperCase(c.charAt(17));
    }

    /** Checks (and on success uses up) the SMS code sent to mobile for sms_type; null when right, else the error. */
    static JsonObject useCode(Backend b, String mobile, String type, String code) {
        String sent = b.codes.get(mobile + "|" + type);
        if (sent == null) {
            return fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            return fail("验证码错误");
        }
        b.codes.remove(mobile + "|" + type);
        return null;
    }

    /**
     * Opens a session. 换机登录：账户登记的设备（term_id）与本次不同时，原设备的会话被顶下线，且本次要先做身份核验
     * （ver=1, is_term=1）；核验通过（U033 / SMS2 类型 15）才登记新设备。
     */
    static JsonObject loggedIn(Backend b, JsonObject u, JsonObject req, String msg) {
        String term = str(req, "term_id");
        String mobile = str(u, "mobile");
        boolean moved = !term.isEmpty() && !str(u, "term_id").isEmpty() && !term.equals(str(u, "term_id"));
        if (moved) {
            for (java.util.Map.Entry<String, String> e : b.sessions.entrySet()) {
                if (mobile.equals(e.getValue())) {
                    b.replaced.add(e.getKey());
                }
            }
            dropSessions(b, mobile);
        } else if (!term.isEmpty()) {
            u.addProperty("term_id", term);
        }
        return obj("result", "0", "msg", msg, "login_name", mobile, "ses_id", b.login(mobile),
                "ver", "1", "is_term", moved ? "1" : "0", "dec_key", "");
    }

    /** A new account for the mobile, with the code of the SMS type (U002, U029), logged in. */
    static JsonObject signUp(Backend b, JsonObject req, String smsType) {
        String mobile = str(req, "mobile");
        if (b.users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (str(req, "pwd").length() < 6) {
            return fail("请输入6-20位数字或字母的组合密码");
        }
        JsonObject e = useCode(b, mobile, smsType, str(req, "auth_code"));
        return e != null ? e : loggedIn(b, create(b, mobile, str(req, "pwd")), req, "注册成功");
    }

    static void register(final Backend b) {
        // 短信验证码
        b.route("SMS/SMS1", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String mobile = str(req, "mobile");
                String type = str(req, "sms_type");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号码");
                }
                boolean known = b.users.containsKey(mobile);
                if (("01".equals(type) || "08".equals(type)) && known) {
                    return fail("该手机号已注册");
                }
                if (("02".equals(type) || "07".equals(type) || "09".equals(type) || "10".equals(type)
                        || "11".equals(type) || "15".equals(type)) && !known) {
                    return fail("用户不存在");
                }
                String code = String.format("%06d", RND.nextInt(1000000));
                b.codes.put(mobile + "|" + type, code);
                String line = "SMS " + mobile + " " + type + " " + code;
                b.sms.add(line);
                System.out.println(line);
                return obj("msg", "验证码已发送", "card_no", "", "card_type", "");
            }
        });
        b.route("SMS/SMS2", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String sent = b.codes.get(str(req, "mobile") + "|" + str(req, "sms_type"));
                if (sent == null) {
                    return fail("请先获取验证码");
                }
                if (!sent.equals(str(req, "auth_code"))) {
                    return fail("验证码错误");
                }
                trust(b.users.get(str(req, "mobile")), req);
                return ok("验证成功");
            }
        });
        // 登录、注册
        b.route("U/U027", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                boolean known = b.users.containsKey(str(req, "mobile"));
                // reg_state: 2 已注册（快捷登录不再设密码）, 1 未注册
                return obj("reg_state", known ? "2" : "1", "is_regist", known ? "0" : "1", "is_reset", "0");
            }
        });
        b.route("U/U001", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = b.users.get(str(req, "mobile"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!str(u, "pwd").equals(str(req, "pwd"))) {
                    return fail("密码错误");
                }
                return loggedIn(b, u, req, "登录成功");
            }
        });
        b.route("U/U002", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return signUp(b, req, "01");
            }
        });
        b.route("U/U028", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = b.users.get(str(req, "mobile"));
                if (u == null) {
                    return fail("用户不存在");
                }
                JsonObject e = useCode(b, str(req, "mobile"), "06", str(req, "auth_code"));
                return e != null ? e : loggedIn(b, u, req, "登录成功");
            }
        });
        b.route("U/U029", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return signUp(b, req, "06");
            }
        });
        b.route("U/U003", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject u = b.users.get(str(req, "mobile"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (str(req, "newpwd").length() < 6) {
                    return fail("请输入6-20位数字或字母的组合密码");
                }
                JsonObject e = useCode(b, str(req, "mobile"), "02", str(req, "auth_code"));
                if (e != null) {
                    return e;
                }
                u.addProperty("pwd", str(req, "newpwd"));
                return ok("密码重置成功");
            }
        });
        // 指纹 / 手势：check_type 0 指纹，1 手势；保存的校验值即 fingerprint
        b.route("U/U042", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                u.addProperty("finger" + str(req, "check_type"), str(req, "fingerprint"));
                return ok("设置成功");
            }
        });
        b.route("U/U043", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String v = str(req, "fingerprint");
                for (JsonObject u : b.users.values()) {
                    if (!v.isEmpty() && v.equals(str(u, "finger" + str(req, "check_type")))) {
                        return loggedIn(b, u, req, "登录成功");
                    }
                }
                return fail("0".equals(str(req, "check_type")) ? "未开通指纹登录" : "未开通手势登录");
            }
        });
        // 需要登录的账户操作
        b.route("U/U006", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                return info(b, u);
            }
        });
        b.route("U/U045", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                return str(u, "pwd").equals(str(req, "pwd")) ? ok("验证成功") : fail("密码错误");
            }
        });
        b.route("U/U011", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (!str(u, "pwd").equals(str(req, "oldpwd"))) {
                    return fail("原密码错误");
                }
                if (str(req, "newpwd").length() < 6) {
                    return fail("请输入6-20位数字和字母的组合密码");
                }
                u.addProperty("pwd", str(req, "newpwd"));
                return ok("修改成功");
            }
        });
        b.route("U/U013", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (str(req, "pay_pwd").isEmpty()) {
                    return fail("请输入6位数字支付密码");
                }
                JsonObject e = useCode(b, str(u, "mobile"), "09", str(req, "auth_code"));
                if (e != null) {
                    return e;
                }
                boolean had = !str(u, "pay_pwd").isEmpty();
                u.addProperty("pay_pwd", str(req, "pay_pwd"));
                return ok(had ? "支付密码修改成功" : "支付密码设置成功");
            }
        });
        b.route("U/U012", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String old = str(u, "mobile");
                String now = str(req, "new_mobile");
                if (!old.equals(str(req, "old_mobile"))) {
                    return fail("原手机号不正确");
                }
                if (b.users.containsKey(now)) {
                    return fail("该手机号已注册");
                }
                if (!str(req, "old_code").equals(b.codes.get(old + "|07"))) {
                    return fail("原手机号验证已失效，请重新验证");
                }
                JsonObject e = useCode(b, now, "08", str(req, "new_code"));
                if (e != null) {
                    return e;
                }
                b.codes.remove(old + "|07");
                b.users.remove(old);
                u.addProperty("mobile", now);
                b.users.put(now, u);
                dropSessions(b, old);
                for (JsonObject c : b.cards.values()) {
                    if (old.equals(str(c, "owner"))) {
                        c.addProperty("owner", now);
                    }
                }
                for (JsonObject o : b.orders.values()) {
                    if (old.equals(str(o, "mobile"))) {
                        o.addProperty("mobile", now);
                    }
                }
                return ok("手机号修改成功，请重新登录");
            }
        });
        b.route("U/U016", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (num(u, "balance") > 0) {
                    return fail("您的账户尚有余额，请先处理后再注销");
                }
                String m = str(u, "mobile");
                b.users.remove(m);
                dropSessions(b, m);
                for (JsonObject c : b.cards.values()) {
                    if (m.equals(str(c, "owner"))) {
                        c.addProperty("owner", "");
                    }
                }
                return ok("账户已注销");
            }
        });
        b.route("U/U046", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String f = str(req, "no_secret_flag");
                if (!"0".equals(f) && !"1".equals(f)) {
                    return fail("参数错误");
                }
                u.addProperty("no_secret_flag", f);
                return ok("0".equals(f) ? "免密支付已开通" : "免密支付已关闭");
            }
        });
        b.route("U/U014", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if ("02".equals(str(req, "bind_type"))) {
                    u.addProperty("eqiu_id", "");
                    u.addProperty("eqiu_name", "");
                    u.addProperty("bind_id", "");
                    return obj("msg", "解绑成功", "bind_id", "");
                }
                String id = "B" + (++b.seq);
                put(u, "eqiu_id", str(req, "eqiu_id"), "eqiu_name", str(req, "eqiu_name"), "bind_id", id);
                return obj("msg", "绑定成功", "bind_id", id);
            }
        });
        b.route("U/U009", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                u.addProperty("pic_url", store(b, req));
                return ok("头像修改成功");
            }
        });
        b.route("C/C009", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                return obj("pic_url", store(b, req));
            }
        });
        // 实名 / 记名
        // 证件识别无需会话：换机核验（CheckRealNameActivity）时登录页已清掉会话
        b.route("U/U030", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                return ocr(req);
            }
        });
        b.route("U/U020", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String cert = str(req, "cert_no");
                if (str(req, "name").isEmpty() || !validCert(cert)) {
                    return fail("2", "请输入正确的姓名和身份证号");
                }
                JsonObject r = obj("is_regist", str(u, "is_regist"), "reg_state", "", "is_reset", "0");
                for (JsonObject o : b.users.values()) {
                    if (o != u && "1".equals(str(o, "verify")) && cert.equalsIgnoreCase(str(o, "cert_no"))) {
                        return put(r, "result", "1", "msg", "该身份证已在其他账号实名认证，继续认证将解除原账号的实名");
                    }
                }
                return r;
            }
        });
        b.route("U/U021", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String cert = str(req, "cert_no").toUpperCase();
                if (str(req, "img").isEmpty()) {
                    return fail("人脸识别失败，请重试");
                }
                if (str(req, "name").isEmpty() || !validCert(cert)) {
                    return fail("身份信息有误");
                }
                for (JsonObject o : b.users.values()) {
                    if (o != u && cert.equals(str(o, "cert_no"))) {
                        put(o, "verify", "0", "is_regist", "1");
                    }
                }
                put(u, "name", str(req, "name"), "cert_no", cert, "cert_type",
                        str(req, "cert_type").isEmpty() ? "01" : str(req, "cert_type"), "verify", "1", "is_regist", "0");
                return ok("实名认证成功");
            }
        });
        b.route("U/U031", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                String cert = str(req, "cert_no").toUpperCase();
                if (str(req, "name").isEmpty() || !validCert(cert)) {
                    return fail("请输入正确的姓名和身份证号");
                }
                if (str(req, "face_img_url").isEmpty() || str(req, "back_img_url").isEmpty()) {
                    return fail("请上传身份证正反面照片");
                }
                put(u, "name", str(req, "name"), "cert_no", cert, "is_regist", "0", "start_date", str(req, "start_date"),
                        "end_date", str(req, "end_date"));
                return ok("记名成功");
            }
        });
        // U033：身份核验（带 img）或就业码（EmployReq）
        b.route("U/U033", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (!req.has("img")) {
                    String cert = str(req, "cert_no").isEmpty() ? str(u, "cert_no") : str(req, "cert_no");
                    // 就业码：码文画成二维码图片，Base64 返回
                    return obj("qrcode", Base64.getEncoder().encodeToString(
                            Data.qrPng("ZSEMP" + cert + Backend.now("yyyyMMddHHmmss"))));
                }
                if (str(req, "img").isEmpty()) {
                    return fail("人脸识别失败，请重试");
                }
                if (!"1".equals(str(u, "verify")) && !"0".equals(str(u, "is_regist"))) {
                    return fail("您尚未实名认证");
                }
                if (!str(u, "cert_no").equalsIgnoreCase(str(req, "cert_no")) || !str(u, "name").equals(str(req, "name"))) {
                    return fail("身份信息与账户实名信息不一致");
                }
                trust(u, req);
                return ok("身份核验成功");
            }
        });
        b.route("U/U034", new Backend.UserRoute() {
            @Override
            public JsonObject handle(JsonObject req, JsonObject u) {
                if (str(req, "img").isEmpty()) {
                    return fail("人脸识别失败，请重试");
                }
                u.addProperty("face_open", "1");
                return ok("刷脸功能已开通");
            }
        });
        b.route("U/U047", new Backend.Route() {
            @Override
            public JsonObject handle(JsonObject req) {
                String cert = str(req, "cert_no");
                for (JsonObject o : b.users.values()) {
                    if (!cert.isEmpty() && cert.equalsIgnoreCase(str(o, "cert_no"))) {
                        return obj("user_state", "1");
                    }
                }
                return obj("user_state", "0");
            }
        });
    }

    /** 换机核验（类型 15）通过：登记本次设备。 */
    static void trust(JsonObject u, JsonObject req) {
        if (u != null && "15".equals(str(req, "sms_type")) && !str(req, "term_id").isEmpty()) {
            u.addProperty("term_id", str(req, "term_id"));
        }
    }

    static void dropSessions(Backend b, String mobile) {
        for (java.util.Iterator<String> it = b.sessions.values().iterator(); it.hasNext(); ) {
            if (mobile.equals(it.next())) {
                it.remove();
            }
        }
    }

    /** U/U006 的用户信息。 */
    static JsonObject info(Backend b, JsonObject u) {
        List<JsonObject> mine = Pay.cardsOf(b, str(u, "mobile"));
        int[] n = new int[3];
        for (JsonObject o : b.orders.values()) {
            if (str(u, "mobile").equals(str(o, "mobile"))) {
                String s = str(o, "state");
                n["0".equals(s) ? 0 : "1".equals(s) ? 1 : 2]++;
            }
        }
        JsonArray ol = new JsonArray();
        for (int i = 0; i < 3; i++) {
            ol.add(obj("order_state", String.valueOf(i), "num", String.valueOf(n[i])));
        }
        String sub = mine.isEmpty() ? "" : str(mine.get(0), "card_no");
        JsonObject r = obj("mobile_no", str(u, "mobile"), "name", str(u, "name"), "nick_name", str(u, "nick_name"),
                "cert_no", str(u, "cert_no"), "cert_type", str(u, "cert_type"), "verify", str(u, "verify"),
                "is_regist", str(u, "is_regist"), "pic_url", str(u, "pic_url"),
                "mod_pay_pwd", str(u, "pay_pwd").isEmpty() ? "1" : "0", "no_secret_flag", str(u, "no_secret_flag"),
                "total_acc_amt", String.valueOf(num(u, "balance")), "msg_count", "0", "card_no", sub, "sub_card_no", sub,
                "card_id", sub, "card_num", String.valueOf(mine.size()), "point", "0", "ticket_num", "0",
                "eqiu_id", str(u, "eqiu_id"), "eqiu_name", str(u, "eqiu_name"), "bind_id", str(u, "bind_id"),
                "is_reset", "0", "citi_code_open", "1".equals(str(u, "verify")) ? "0" : "1", "citi_code_card", sub,
                "bus_open", "0", "park_open", "0", "shop_open", "0", "tour_open", "0", "canteen_open", "0",
                "other_open", "0", "is_health", "0", "is_brt", "0", "sign_no", str(u, "sign_no"), "auth_token", "", "dec_key", "");
        r.add("order_list", ol);
        return r;
    }

    /** Keeps an uploaded picture (img, base64) and gives its download URL. */
    static String store(Backend b, JsonObject req) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(str(req, "img"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        String name = "img" + (++b.seq) + "." + (str(req, "suffix").isEmpty() ? "png" : str(req, "suffix"));
        b.files.put(name, data);
        return b.download(name);
    }

    /**
     * 证件识别：在图片数据里找姓名、身份证号和有效期限（如照片元数据、文字叠层）；都找不到时答识别失败。
     * side=back 时只有有效期限。
     */
    static JsonObject ocr(JsonObject req) {
        String img = str(req, "img");
        if (img.isEmpty()) {
            return fail("请上传证件照片");
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(img), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return fail("图片无法识别");
        }
        Matcher dates = Pattern.compile("(\\d{4})[.\\-年]?(\\d{2})[.\\-月]?(\\d{2})日?\\s*[-至]\\s*(\\d{4})[.\\-年]?(\\d{2})[.\\-月]?(\\d{2})")
                .matcher(text);
        String start = "";   // 有效期限按 app 的日期格式 yyyy-MM-dd
        String end = "";
        if (dates.find()) {
            start = dates.group(1) + "-" + dates.group(2) + "-" + dates.group(3);
            end = dates.group(4) + "-" + dates.group(5) + "-" + dates.group(6);
        }
        if ("back".equals(str(req, "side"))) {
            return start.isEmpty() ? fail("未能识别证件有效期限，请重新拍摄")
                    : obj("start_date", start, "end_date", end, "name", "", "cert_no", "");
        }
        List<String> found = new ArrayList<String>();
        Matcher m = CERT.matcher(text);
        while (m.find()) {
            if (validCert(m.group())) {
                found.add(m.group().toUpperCase());
            }
        }
        Matcher nm = Pattern.compile("姓\\s*名[:：\\s]*([\\u4e00-\\u9fa5·]{2,10})").matcher(text);
        String name = nm.find() ? nm.group(1) : "";
        String cert = found.isEmpty() ? "" : found.get(0);
        if (name.isEmpty() && cert.isEmpty()) {
            return fail("未能识别证件信息，请重新拍摄");
        }
        return obj("name", name, "cert_no", cert, "start_date", start, "end_date", end);
    }
}
