package com.ellato.zhoushanPublicTrafic.mine;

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

import standin.backend.Backend;
import standin.backend.Demo;

/** Steps the Mine-tab tests share: a fresh account logged in as LoginActivity saves it, dialogs, toasts. */
final class Mine {
    /**
     * Added to the clock value so that two logins within the same microsecond still get different
     * mobiles.
     */
    private static int seq;

    private Mine() {
    }

    /** A new account like the demo one (real-named, pay password, balance), under its own mobile; logged in. */
    static JsonObject login() {
        Backend b = Host.backend();
        // For example, nanoTime/1000 = 123456789012 with seq 1 gives 56789013 after the mod 10^8,
        // so the mobile is "13956789013". %08d keeps it 11 digits.
        String mobile = String.format("139%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
        // A deep copy, so edits to this account leave the demo entry unchanged.
        JsonObject u = b.users.get(Demo.MOBILE).deepCopy();
        u.addProperty("mobile", mobile);
        b.users.put(mobile, u);
        Host.login(mobile);
        refresh();
        return u;
    }

    /** The user info the Mine tab keeps (U/U006), fetched again. */
    static UserInfoResp refresh() {
        // Blocks for the first emission on the test thread. first() throws if the call completes
        // without a value.
        UserInfoResp info = Api.getCommonApi().queryUserInfo(new BaseReq()).toBlocking().first();
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        return info;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the login password into the app's "请输入登录密码" dialog and confirms. */
    static void password(String pwd) {
        // The latest dialog must be an AlertDialog that holds an EditText, or this throws.
        AlertDialog d = (AlertDialog) dialog();
        ((EditText) Host.find(d.getWindow().getDecorView(), EditText.class)).setText(pwd);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
