package com.ellato.zhoushanPublicTrafic.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailTypeDialog;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;
import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/** Steps the card jobs share: the logged-in demo account, a menu code from the home screen, a card, the pay sheet. */
final class Cards {
    private Cards() {
    }

    /** Logs the demo account in as LoginActivity saves it (pay password set); NFC on. */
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
        ShadowCardIsoDep.nfcOn();
        // the card screens keep their progress dialog in a static field: a new test is a new app process
        ReflectionHelpers.setStaticField(ReadNfcActivity.class, "progressBlueDialog", null);
        ReflectionHelpers.setStaticField(BluetoothConnectActivity.class, "progressBlueDialog", null);
        // ButterKnife's click debounce re-enables itself on the main looper, which a new test starts afresh
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // one backend serves every test: earlier tests' orders of the demo card must not show as grey records
        for (java.util.Iterator<JsonObject> it = b.orders.values().iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (o.has("card_no") && Demo.CARD.equals(o.get("card_no").getAsString())) {
                it.remove();
            }
        }
        return b;
    }

    /** The demo account's card (交通联合卡), holding what the backend says it holds (互联互通 too). */
    static CitizenCard demoCard(Backend b) {
        CitizenCard card = new CitizenCard(Demo.CARD, Demo.NAME, Demo.CERT, b.cards.get(Demo.CARD).get("balance").getAsLong());
        if ("0".equals(b.cards.get(Demo.CARD).get("city_union").getAsString())) {
            card.write(CitizenCard.JT_AID, 0x17, 8, "0001");
        }
        return card;
    }

    /** Opens a menu code from the home screen, as the menus do. */
    static <T extends Activity> T menu(String code, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dealWithFun(new MeanBean(null, code, null, null, null, null, null));
        return Host.next(main, screen);
    }

    static void waitText(final Activity a, final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(a.getWindow().getDecorView()).contains(text);
            }
        });
    }

    static <T extends Dialog> T dialog(final Class<T> type) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for a dialog showing the text. */
    static void waitDialog(final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return dialogText().contains(text);
            }
        });
    }

    /** Clicks the text in the dialog showing now. */
    static void clickDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The text of the dialog showing now, or "". */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? Host.text(d.getWindow().getDecorView()) : "";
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

    /** The first view of the type in the tree. */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (t != null && (t.equals(text) || t.startsWith(text + "\n"))) {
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

    /** In the pay sheet: choose the account balance, pay, and type the pay password. */
    static void payWithBalance() {
        PayDetailDialog sheet = dialog(PayDetailDialog.class);
        sheet.findViewById(R.id.ll_type).performClick();
        final PayDetailTypeDialog ways = dialog(PayDetailTypeDialog.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return find(ways.getWindow().getDecorView(), "市民账户余额") != null;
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
