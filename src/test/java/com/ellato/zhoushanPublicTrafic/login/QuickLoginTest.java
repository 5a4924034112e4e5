package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.cloudwalk.libproject.LiveActivity;
import standin.backend.Backend;

/** 短信验证码登录/注册，以及换机登录的身份核验。 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    private static QuickLoginActivity quick(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mobile is typed on the login page only; quick login takes it from there.
        Host.type(login, R.id.et_account, mobile);
        Acct.tap(login.getWindow().getDecorView(), "验证码登录");
        return Host.next(login, QuickLoginActivity.class);
    }

    @Test
    public void newMobileSignsUpWithAnSmsCode() {
        Backend b = Acct.fresh();
        QuickLoginActivity q = quick("13922220001");
        // An unknown mobile shows the set-password fields, so a code login here also registers the
        // number.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_set_pwd).getVisibility());
        Host.type(q, R.id.et_code, Host.code("13922220001", "06"));
        Host.type(q, R.id.et_pwd, "pass1234");
        Host.type(q, R.id.et_again_pwd, "pass4321");
        Acct.click(q, R.id.btn_finish);
        // Mismatched passwords are refused with this toast; the retry with matching ones goes
        // through.
        Host.toast("输入的密码不一致");
        Host.type(q, R.id.et_again_pwd, "pass1234");
        Acct.click(q, R.id.btn_finish);
        Host.next(q, MainActivity.class);
        assertEquals("pass1234", Backend.str(b.users.get("13922220001"), "pwd"));
        assertEquals("13922220001", SharePerfUtils.getUserBean(q).getLogin_name());
    }

    @Test
    public void loginOnANewDeviceAsksForTheIdentityCheck() throws IOException {
        Backend b = Acct.fresh();
        Acct.account(b, "13922220002", "pass1234");
        // Logging in from phone-a first makes phone-b, set next, a changed device for this
        // account.
        Acct.post("U/U001", "mobile", "13922220002", "pwd", "pass1234", "term_id", "phone-a");
        Acct.device("phone-b");
        Acct.grantCamera();
        QuickLoginActivity q = quick("13922220002");
        // A known mobile hides the password fields.
        assertEquals(View.GONE, q.findViewById(R.id.ll_set_pwd).getVisibility());
        Host.type(q, R.id.et_code, Host.code("13922220002", "06"));
        Acct.click(q, R.id.btn_finish);
        final CheckRealNameActivity check = Host.next(q, CheckRealNameActivity.class);
        // No user is saved until the identity check passes.
        assertTrue(SharePerfUtils.getUserBean(q) == null);
        Acct.tap(Acct.dialog(), "确定");
        // 拍证件照：识别（U/U030，会话已清）只填姓名和证件号，不算核验通过
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shot";
        // This registers an app for ACTION_IMAGE_CAPTURE, so the capture intent resolves in the
        // test package manager.
        shadowOf(check.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Acct.click(check, R.id.img_camera);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        Intent shot = shadowOf(check).getNextStartedActivity();
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes where EXTRA_OUTPUT points, using its last path segment under the external
        // pictures dir. It has to be written before the result is delivered.
        Files.write(new File(check.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(),
                "姓名：周九 公民身份号码 330902198502035671".getBytes(StandardCharsets.UTF_8));
        shadowOf(check).receiveResult(shot, Activity.RESULT_OK, null);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(check.findViewById(R.id.et_cert_no)).contains("330902198502035671");
            }
        });
        // Recognition only fills the fields; it does not finish the check page.
        assertFalse(check.isFinishing());
        Acct.click(check, R.id.btn_finish);
        // An ID type is still required after recognition.
        Host.toast("请选择证件类型");
        Acct.click(check, R.id.ll_choose_type);
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.listView);
        // This selects the first ID type through the list's item click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Acct.click(check, R.id.btn_finish);
        Host.next(check, LiveActivity.class);
        // 账户未实名，人脸核验不通过：改用短信认证
        CheckResultActivity result = Host.next(check, CheckResultActivity.class);
        assertTrue(Host.show(result).contains("您尚未实名认证"));
        Acct.tap(result.getWindow().getDecorView(), "短信认证");
        // Returning from the result page to the check page is what makes it start the SMS check.
        Acct.back(check, result);
        CheckCodeActivity sms = Host.next(check, CheckCodeActivity.class);
        Acct.click(sms, R.id.tv_get_code);
        Host.type(sms, R.id.et_code, Host.code("13922220002", "15"));
        Acct.click(sms, R.id.btn_next);
        Host.finished(sms);
        Acct.back(check, sms);
        // Closing the check page hands back to quick login, which then finishes the login.
        Acct.back(q, check);
        Host.next(q, MainActivity.class);
        Host.toast("换机登录认证成功");
        // The backend now binds the account to the new device.
        assertEquals("phone-b", Backend.str(b.users.get("13922220002"), "term_id"));
    }
}
