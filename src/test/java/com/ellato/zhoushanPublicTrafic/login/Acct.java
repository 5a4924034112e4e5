package com.ellato.zhoushanPublicTrafic.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.google.gson.Gson;
import com.velredor.commmon.android.util.ActivityUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.backend.Backend;

/** 账户测试共用的步骤：填写、点击、取短信验证码、等提示，以及设备号和“另一台设备”的请求。 */
final class Acct {
    private Acct() {
    }

    /**
     * Idles before and after, so due debounce resets run and the click's posted work finishes.
     */
    static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    /** 点击 root 下显示 text 的视图（等它出现）。 */
    static void tap(final View root, final String text) {
        // A timeout fails with the visible text of root, which shows what was on screen instead.
        try {
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    return Host.find(root, text) != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in\n" + Host.text(root));
        }
        idle();
        Host.click(root, text);
        idle();
    }

    /** 处理主线程上已到期的消息（如 ButterKnife 点击防抖的复位）。 */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 当前显示的对话框。 */
    static View dialog() {
        return Host.dialog(Dialog.class).getWindow().getDecorView();
    }

    /** 每个测试开始：后台就绪，前一测试留下的界面关闭（ActivityUtils 的栈是静态的）。 */
    static Backend fresh() {
        ActivityUtils.finishAllActivities();
        return Host.backend();
    }

    /** 把 child 的结果交回启动它的 parent（startActivityForResult 的回程）。 */
    static void back(Activity parent, Activity child) {
        // The result code and data are those the child set before finishing.
        shadowOf(parent).receiveResult(new android.content.Intent(parent, child.getClass()),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** 后台里建一个账户（短信验证码 + U002），返回后台的账户记录。 */
    static JsonObject account(Backend b, String mobile, String pwd) {
        // The code requested with sms_type "01" is the one U002 then checks through Host.code.
        post("SMS/SMS1", "mobile", mobile, "sms_type", "01");
        post("U/U002", "mobile", mobile, "pwd", pwd, "auth_code", Host.code(mobile, "01"));
        return b.users.get(mobile);
    }

    /** 本机的设备号（app 的 term_id）。 */
    static void device(String id) {
        // Sets ANDROID_ID, which the app sends as its term_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** 在登录页用手机号和密码登录，返回进入的首页。 */
    static MainActivity login(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.et_account, mobile);
        Host.type(login, R.id.et_pwd, pwd);
        click(login, R.id.login);
        return Host.next(login, MainActivity.class);
    }

    /** 另一台设备直接向后台发的请求。 */
    static JsonObject post(String path, Object... kv) {
        try {
            // setDoOutput makes this a POST, and the body is the JSON object built from the key
            // and value pairs.
            HttpURLConnection c = (HttpURLConnection) new URL(Host.backend().url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(Backend.obj(kv).toString().getBytes(StandardCharsets.UTF_8));
            }
            // "\\A" reads the whole reply as one token. An error status throws IOException from
            // getInputStream, and an empty body throws from next().
            return new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
