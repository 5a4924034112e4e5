package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.ChangeBoundPhoneActivity;
import com.ellato.zhoushanPublicTrafic.activity.ChangeOnlinePayPWDActivity;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.HelpActivity;
import com.ellato.zhoushanPublicTrafic.activity.InquiryLoadRecordActivity;
import com.ellato.zhoushanPublicTrafic.activity.LoginActivity;
import com.ellato.zhoushanPublicTrafic.activity.RegisterUserInfoActivity;
import com.ellato.zhoushanPublicTrafic.activity.ResetUserPwdActivity;
import com.ellato.zhoushanPublicTrafic.activity.RetrivePwdActivity;
import com.ellato.zhoushanPublicTrafic.activity.UserHomeActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;
import com.ellato.zhoushanPublicTrafic.syncTask.UserLoginTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.card.CitizenCard;
import standin.oldserver.Biz;
import standin.oldserver.OldServer;

/** The old version's account jobs, from the 更多 tab and the user home as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class OldAccountTest {

    @Test
    public void registerWithCardAndSmsThenLogInAndSeeTheName() {
        OldServer server = OldHost.server();
        // NFC must be on before the registration screen starts, or the card tap is not delivered.
        ShadowCardIsoDep.nfcOn();
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativeLayout_user).performClick();
        LoginActivity login = Host.next(more, LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        RegisterUserInfoActivity reg = Host.next(login, RegisterUserInfoActivity.class);
        ShadowCardIsoDep.tap(reg, new CitizenCard("31600000000000000077", "李小四", "330902199202021234", 0));
        // The bound card drops the "3160" prefix: "31600000000000000077" becomes
        // "0000000000000077".
        assertEquals("0000000000000077", text(reg, R.id.et_bound_card));
        assertEquals("李小四", text(reg, R.id.et_id_name));
        String code = sms(reg, "13900000077");
        Host.type(reg, R.id.et_sms_verify_code, code);
        Host.type(reg, R.id.et_account, "lisi77");
        Host.type(reg, R.id.et_pwd, "pw7777");
        Host.type(reg, R.id.et_pwd1, "pw7777");
        // Registration needs the agreement box ticked.
        reg.findViewById(R.id.ck_agreen).performClick();
        reg.findViewById(R.id.btn_ensure).performClick();
        // a new card's online account has the initial pay password: the app asks to change it
        Host.next(reg, ChangeOnlinePayPWDActivity.class);
        assertEquals("注册成功，请修改所绑定卡号的联机支付密码！", ShadowToast.getTextOfLatestToast());
        // The server binds the 16-digit number, not the full card number.
        assertEquals("0000000000000077", server.biz.users.get("lisi77").bindCard);

        // The login screen opened before registration is still there; log in from it.
        Host.type(login, R.id.et_account, "lisi77");
        Host.type(login, R.id.et_pwd, "pw7777");
        login.findViewById(R.id.login).performClick();
        final UserHomeActivity home = Host.next(login, UserHomeActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The name shows with its middle character masked.
                return text(home, R.id.textview_user_logined).contains("用户姓名：李*四");
            }
        });
        String shown = Host.show(home);
        // The phone shows with its middle four digits masked: 13900000077 becomes 139****0077.
        assertTrue(shown.contains("欢迎你，lisi77") && shown.contains("绑定手机：139****0077"));
        // The name comes from the server's user/info call, not from the registration.
        assertTrue(server.log.contains("user/info 00 成功"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        OldHost.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.et_account, "test");
        Host.type(login, R.id.et_pwd, "nope");
        login.findViewById(R.id.login).performClick();
        waitToast("登录失败,密码错误");
        // A refused login opens no other screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void retrievePasswordBySmsThenReset() {
        // The user is put straight into the server's store; the asserts below read this same
        // object.
        Biz.User u = user("wang", "old111", "13900000011");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        RetrivePwdActivity retrive = Host.next(login, RetrivePwdActivity.class);
        Host.type(retrive, R.id.et_account, "wang");
        String code = sms(retrive, "13900000011");
        Host.type(retrive, R.id.et_sms_verify_code, code);
        retrive.findViewById(R.id.btn_ensure).performClick();
        ResetUserPwdActivity reset = Host.next(retrive, ResetUserPwdActivity.class);
        Host.type(reset, R.id.et_pwd_new, "new222");
        Host.type(reset, R.id.et_pwd_new1, "new222");
        reset.findViewById(R.id.btn_ensure).performClick();
        waitToast("密码已重置！");
        assertEquals("new222", u.pwd);
    }

    @Test
    public void changeBoundPhoneNeedsPasswordAndNewPhoneCode() {
        Biz.User u = user("zhao", "pw1234", "13900000022");
        UserHomeActivity home = loggedIn("zhao", u.phone);
        home.findViewById(R.id.relativelayout_change_phone).performClick();
        ChangeBoundPhoneActivity change = Host.next(home, ChangeBoundPhoneActivity.class);
        assertEquals("zhao", text(change, R.id.tv_account));
        Host.type(change, R.id.et_pwd, "wrong");
        // The code stays in its field after the failed attempt and is accepted on the retry.
        Host.type(change, R.id.et_sms_verify_code, sms(change, "13900000033"));
        change.findViewById(R.id.btn_ensure).performClick();
        waitToast("操作失败,密码错误");
        Host.type(change, R.id.et_pwd, "pw1234");
        change.findViewById(R.id.btn_ensure).performClick();
        waitToast("已成功绑定新手机！");
        // The server changes the phone on the same user object.
        assertEquals("13900000033", u.phone);
    }

    @Test
    public void helpAndLoadRecordPages() throws Exception {
        user("qian", "pw1234", "13900000044");
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativelayout_app_help).performClick();
        assertTrue(page(Host.next(more, HelpActivity.class)).contains("客服电话"));
        UserHomeActivity home = loggedIn("qian", "13900000044");
        home.findViewById(R.id.relativelayout_inquiry_load_record).performClick();
        assertTrue(page(Host.next(home, InquiryLoadRecordActivity.class)).contains("充值记录"));
    }

    @Test
    public void aResponseWithAWrongSignIsRefused() {
        // A real, correctly signed reply from the server, used as the baseline.
        String resp = OldHost.server().call("user/info", signed("{\"act\":\"test\"}"));
        // Signing and checking need no Context here, so null is passed.
        UserLoginTask task = new UserLoginTask(null);
        assertTrue(task.verifySignature(resp));
        // Changing any signed field in the reply breaks the signature.
        assertFalse(task.verifySignature(resp.replace("张三", "李四")));
        // A well-formed but different sign is refused too.
        assertFalse(task.verifySignature(resp.replaceAll("\"sign\":\"[0-9a-f]+\"", "\"sign\":\"0123456789abcdef0123456789abcdef\"")));
    }

    /** A request as the app's tasks sign it. */
    private static String signed(String json) {
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        // Only "act" goes into the signature; other fields in the request are not signed here.
        java.util.Map<String, String> m = new java.util.HashMap<String, String>();
        m.put("act", o.get("act").getAsString());
        o.addProperty("sign", new UserLoginTask(null).genSignature(m));
        return o.toString();
    }

    private static Biz.User user(String account, String pwd, String phone) {
        Biz.User u = new Biz.User();
        u.account = account;
        u.pwd = pwd;
        u.phone = phone;
        OldHost.server().biz.users.put(account, u);
        return u;
    }

    /** Logged in as LoginActivity leaves it; the user home as the 更多 tab opens it then. */
    private static UserHomeActivity loggedIn(String account, String phone) {
        // Sets the static user info the way a login leaves it.
        CustomerApplication.userInfo.setUserName(account);
        CustomerApplication.userInfo.setPhone(phone);
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativeLayout_user).performClick();
        return Host.next(more, UserHomeActivity.class);
    }

    /** Types the phone, asks for the code and returns the one the server sent. */
    private static String sms(Activity a, final String phone) {
        final OldServer server = OldHost.server();
        // Counted first, so the wait passes only on a message sent after this request.
        final int before = server.sms.size();
        Host.type(a, R.id.edittext_user_phone_num, phone);
        a.findViewById(R.id.tv_url_get_sms_code).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // Needs both the new SMS and the app's confirming toast.
                return server.sms.size() > before && "短信验证码已发送至您的手机，请注意查收！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        return OldHost.lastCode(phone);
    }

    /** The page the screen's WebView loads (from this machine's stand-in). */
    private static String page(Activity a) throws Exception {
        // The URL must be reachable from this machine, so the page is read from what the screen
        // actually loaded.
        InputStream in = new URL(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()).openStream();
        // "\A" reads the whole stream as one token; an empty page throws NoSuchElementException.
        String s = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return s;
    }

    private static void waitToast(final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // Only the latest toast is compared, so an earlier toast with the same text does
                // not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
