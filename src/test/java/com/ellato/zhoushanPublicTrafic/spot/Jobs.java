package com.ellato.zhoushanPublicTrafic.spot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailTypeDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;
import standin.backend.Backend;
import standin.backend.Demo;

/** The steps the spot-card and bike jobs share: a logged-in demo account, the home screen, paying by balance. */
final class Jobs {
    private Jobs() {
    }

    /** Logs the demo account in as LoginActivity saves it (pay password set), with money enough for any job. */
    static Backend login() {
        Backend b = Host.backend();
        Context ctx = RuntimeEnvironment.getApplication();
        UserBean u = new UserBean();
        u.setLogin_name(Demo.MOBILE);
        u.setSes_id(b.login(Demo.MOBILE));
        SharePerfUtils.setUserBean(ctx, u);
        SharePerfUtils.putString(ctx, "login_name", Demo.MOBILE);
        UserInfoResp info = new UserInfoResp();
        info.setMobile_no(Demo.MOBILE);
        info.setName(Demo.NAME);
        info.setCert_no(Demo.CERT);
        info.setMod_pay_pwd("0");
        SharePerfUtils.setUserInforBean(ctx, info);
        b.users.get(Demo.MOBILE).addProperty("balance", 50000L);
        return b;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void waitText(final Activity a, final String text) {
        try {
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    return Host.text(a.getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + Host.show(a) + "; toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    static <T extends Dialog> T dialog(final Class<T> type) {
        try {
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return type.isInstance(d) && d.isShowing();
                }
            });
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("no " + type.getSimpleName() + "; shows " + (d == null ? null
                    : d.getClass().getSimpleName() + " " + d.isShowing() + "\n" + Host.text(d.getWindow().getDecorView())));
        }
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + Host.text(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Waits out the app's one-second guard against double clicks (UsualUtils.isFastDoubleClick). */
    static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started (by any screen), which must be of the type; not created. */
    static Intent started(Class<? extends Activity> type) {
        final Intent[] next = new Intent[1];
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** In the pay sheet: choose the account balance, pay, and type the pay password. */
    static void payWithBalance() {
        PayDetailDialog sheet = dialog(PayDetailDialog.class);
        sheet.findViewById(R.id.ll_type).performClick();
        PayDetailTypeDialog ways = dialog(PayDetailTypeDialog.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "市民账户余额") != null;
            }
        });
        click(ways.getWindow().getDecorView(), "市民账户余额");
        sheet.findViewById(R.id.text_submit_pay).performClick();
        UnionSecurityKeyboard keys = dialog(UnionSecurityKeyboard.class);
        for (char c : Demo.PAY_PWD.toCharArray()) {
            click(keys.getWindow().getDecorView(), String.valueOf(c));
        }
    }
}
