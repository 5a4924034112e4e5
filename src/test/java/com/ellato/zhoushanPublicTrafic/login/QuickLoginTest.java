package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CheckCodeActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CheckRealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CheckResultActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.QuickLoginActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cloudwalk.libproject.LiveActivity;
import standin.backend.Backend;

/** 短信验证码登录/注册，以及换机登录的身份核验。 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    private static QuickLoginActivity quick(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.et_account, mobile);
        Acct.tap(login.getWindow().getDecorView(), "验证码登录");
        return Host.next(login, QuickLoginActivity.class);
    }

    @Test
    public void newMobileSignsUpWithAnSmsCode() {
        Backend b = Acct.fresh();
        QuickLoginActivity q = quick("13922220001");
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_set_pwd).getVisibility());
        Host.type(q, R.id.et_code, Host.code("13922220001", "06"));
        Host.type(q, R.id.et_pwd, "pass1234");
        Host.type(q, R.id.et_again_pwd, "pass4321");
        Acct.click(q, R.id.btn_finish);
        Host.toast("输入的密码不一致");
        Host.type(q, R.id.et_again_pwd, "pass1234");
        Acct.click(q, R.id.btn_finish);
        Host.next(q, MainActivity.class);
        assertEquals("pass1234", Backend.str(b.users.get("13922220001"), "pwd"));
        assertEquals("13922220001", SharePerfUtils.getUserBean(q).getLogin_name());
    }

    @Test
    public void loginOnANewDeviceAsksForTheIdentityCheck() {
        Backend b = Acct.fresh();
        Acct.account(b, "13922220002", "pass1234");
        Acct.post("U/U001", "mobile", "13922220002", "pwd", "pass1234", "term_id", "phone-a");
        Acct.device("phone-b");
        Acct.grantCamera();
        QuickLoginActivity q = quick("13922220002");
        assertEquals(View.GONE, q.findViewById(R.id.ll_set_pwd).getVisibility());
        Host.type(q, R.id.et_code, Host.code("13922220002", "06"));
        Acct.click(q, R.id.btn_finish);
        CheckRealNameActivity check = Host.next(q, CheckRealNameActivity.class);
        assertTrue(SharePerfUtils.getUserBean(q) == null);
        Acct.tap(Acct.dialog(), "确定");
        Host.type(check, R.id.et_name, "周九");
        Host.type(check, R.id.et_cert_no, "330902198502035671");
        Acct.click(check, R.id.btn_finish);
        Host.toast("请选择证件类型");
        Acct.click(check, R.id.ll_choose_type);
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Acct.click(check, R.id.btn_finish);
        Host.next(check, LiveActivity.class);
        // 账户未实名，人脸核验不通过：改用短信认证
        CheckResultActivity result = Host.next(check, CheckResultActivity.class);
        assertTrue(Host.show(result).contains("您尚未实名认证"));
        Acct.tap(result.getWindow().getDecorView(), "短信认证");
        Acct.back(check, result);
        CheckCodeActivity sms = Host.next(check, CheckCodeActivity.class);
        Acct.click(sms, R.id.tv_get_code);
        Host.type(sms, R.id.et_code, Host.code("13922220002", "15"));
        Acct.click(sms, R.id.btn_next);
        Host.finished(sms);
        Acct.back(check, sms);
        Acct.back(q, check);
        Host.next(q, MainActivity.class);
        Host.toast("换机登录认证成功");
        assertEquals("phone-b", Backend.str(b.users.get("13922220002"), "term_id"));
    }
}
