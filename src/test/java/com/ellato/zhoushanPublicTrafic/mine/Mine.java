package com.ellato.zhoushanPublicTrafic.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;

/** Steps the Mine-tab tests share: a fresh account logged in as LoginActivity saves it, dialogs, toasts. */
final class Mine {
    private static int seq;

    private Mine() {
    }

    /** A new account like the demo one (real-named, pay password, balance), under its own mobile; logged in. */
    static JsonObject login() {
        Backend b = Host.backend();
        String mobile = String.format("139%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
        JsonObject u = b.users.get(Demo.MOBILE).deepCopy();
        u.addProperty("mobile", mobile);
        b.users.put(mobile, u);
        Host.login(mobile);
        refresh();
        return u;
    }

    /** The user info the Mine tab keeps (U/U006), fetched again. */
    static UserInfoResp refresh() {
        UserInfoResp info = Api.getCommonApi().queryUserInfo(new BaseReq()).toBlocking().first();
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        return info;
    }

    /** Lets ButterKnife's click debounce (reset on the main looper) and the 1 s double-click guard pass. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The code the backend texted to mobile for this SMS type, waiting for it to be sent. */
    static String code(final String mobile, final String type) {
        final String[] code = new String[1];
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                synchronized (Host.backend().sms) {
                    for (String line : Host.backend().sms) {
                        String[] p = line.split(" ");
                        if (p[1].equals(mobile) && p[2].equals(type)) {
                            code[0] = p[3];
                        }
                    }
                }
                return code[0] != null;
            }
        });
        return code[0];
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, String text) {
        Host.click(d.getWindow().getDecorView(), text);
    }

    /** Types the login password into the app's "请输入登录密码" dialog and confirms. */
    static void password(String pwd) {
        AlertDialog d = (AlertDialog) dialog();
        ((EditText) Host.find(d.getWindow().getDecorView(), EditText.class)).setText(pwd);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for this toast text. */
    static void toast(final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the screen to finish; when it does not, says what the app last toasted. */
    static void waitFinished(final Activity a) {
        try {
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    return a.isFinishing();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " open, toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
