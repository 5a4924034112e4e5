package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RememberNameActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.ResultActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import cn.cloudwalk.libproject.LiveActivity;
import standin.backend.Backend;

/** 实名认证（证件识别、人脸），人脸失败时转记名认证。 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /** 登录后在“我的”点实名认证。 */
    private static RealNameActivity open(Backend b, String mobile) {
        Acct.account(b, mobile, "pass1234");
        Acct.grantCamera();
        MainActivity main = Acct.login(mobile, "pass1234");
        Acct.tap(main.getWindow().getDecorView(), "我的");
        final View mine = main.getWindow().getDecorView();
        // This keeps the first 3 and last 4 digits of an 11-digit mobile: "13955550001" becomes
        // "139****0001".
        final String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(mine).contains(masked);   // 用户信息（U006）已取回
            }
        });
        Acct.click(main, R.id.rl_smrz);
        RealNameActivity rn = Host.next(main, RealNameActivity.class);
        // The page opens with a notice dialog that has to be confirmed first.
        Acct.tap(Acct.dialog(), "确定");
        return rn;
    }

    /**
     * 点 view 弹出“拍照/相册”，再把 text 写成的图片当作相册（PictureSelector，请求码 188）选中的照片交回。
     * 相册按钮本身在 PictureSelector v2.7.3 下缺 imageEngine 而抛错（见报告），这里直接走选中后的回程。
     */
    private static void pick(Activity a, int view, String text) throws IOException {
        // The tap opens the photo/album choice. The album result is then fed in directly below.
        Acct.click(a, view);
        File f = File.createTempFile("card", ".jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // Path and compress path name the same file, so whichever one the page reads, it gets this
        // text.
        m.setCompressPath(f.getPath());
        Intent data = PictureSelector.putIntentResult(new java.util.ArrayList<LocalMedia>(Collections.singletonList(m)));
        // Only RealNameActivity and RememberNameActivity are handled; any other activity fails the
        // cast.
        if (a instanceof RealNameActivity) {
            ((RealNameActivity) a).onActivityResult(188, Activity.RESULT_OK, data);
        } else {
            ((RememberNameActivity) a).onActivityResult(188, Activity.RESULT_OK, data);
        }
    }

    /** 等证件识别的结果填进 id 的框。 */
    private static void shows(final Activity a, final int id, final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(a.findViewById(id)).contains(text);
            }
        });
    }

    @Test
    public void idPhotoAndFaceMakeTheAccountRealNamed() throws IOException {
        Backend b = Acct.fresh();
        RealNameActivity rn = open(b, "13955550001");
        pick(rn, R.id.img_camera, "姓名：王五 公民身份号码 330902198704051231");
        shows(rn, R.id.et_cert_no, "330902198704051231");
        Acct.click(rn, R.id.ll_choose_type);
        // Item 0 picks the first ID type. Without a type, the finish button is refused.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Acct.click(rn, R.id.btn_finish);
        Host.next(rn, LiveActivity.class);
        ResultActivity result = Host.next(rn, ResultActivity.class);
        String shown = Host.show(result);
        assertTrue(shown.contains("实名认证成功"));
        // After a passed face check there is no record-name option, and btn2 stays hidden.
        assertFalse(shown.contains("记名认证"));
        assertFalse(result.findViewById(R.id.btn2).isShown());
        JsonObject u = b.users.get("13955550001");
        // The backend stores the recognised name with verify set to 1.
        assertEquals("王五 1", Backend.str(u, "name") + " " + Backend.str(u, "verify"));
    }

    @Test
    public void cancelledFaceLeadsToRememberName() throws IOException {
        Backend b = Acct.fresh();
        RealNameActivity rn = open(b, "13955550002");
        // With every field empty, the name is checked first.
        Acct.click(rn, R.id.btn_finish);
        Host.toast("请输入姓名");
        Host.type(rn, R.id.et_name, "赵六");
        Host.type(rn, R.id.et_cert_no, "33090219900607246X");
        Acct.click(rn, R.id.ll_choose_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Acct.click(rn, R.id.btn_finish);
        // Backing out of the face screen counts as a cancel.
        Host.next(rn, LiveActivity.class).onBackPressed();
        ResultActivity result = Host.next(rn, ResultActivity.class);
        assertTrue(Host.show(result).contains("用户取消人脸识别"));
        assertEquals("记名认证", ((TextView) result.findViewById(R.id.btn0)).getText().toString());
        Host.tap(result.findViewById(R.id.btn0));
        RememberNameActivity rem = Host.next(result, RememberNameActivity.class);
        // The front photo fills the name; the second photo below carries the validity period.
        pick(rem, R.id.img1, "姓名：赵六 公民身份号码 33090219900607246X");
        shows(rem, R.id.et_name, "赵六");
        pick(rem, R.id.img2, "有效期限 2015.03.01-2035.03.01");
        // The end date is shown with dashes: "2035.03.01" becomes "2035-03-01".
        shows(rem, R.id.tv_end_time, "2035-03-01");
        Acct.click(rem, R.id.btn_submit);
        // Submitting asks for confirmation first.
        Acct.tap(Acct.dialog(), "确认");
        assertTrue(Host.show(Host.next(rem, ResultActivity.class)).contains("记名认证成功"));
        JsonObject u = b.users.get("13955550002");
        // Record-name stores the cert number and end date, but is_regist stays 0.
        assertEquals("33090219900607246X 0 2035-03-01", Backend.str(u, "cert_no") + " " + Backend.str(u, "is_regist")
                + " " + Backend.str(u, "end_date"));
    }
}
