package com.ellato.zhoushanPublicTrafic.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceTypeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.InputBalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.InputInfoActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cloudwalk.libproject.LiveActivity;
import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/**
 * 余额查询 BAL_QUERY → BalanceTypeActivity: 读卡查询 (ReadNfc flag 3 → BalanceQueryActivity, AC/AC12) and 输入查询
 * (InputInfoActivity → InputBalanceQueryActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class BalanceQueryTest {

    @Test
    public void byCardShowsThePurseAndItsRecords() {
        Backend b = Cards.login();
        CitizenCard card = Cards.demoCard(b);
        card.addRecord(0x18, 2, 2000, "20240102030405");
        card.addRecord(0x18, 6, 150, "20240103080910");
        BalanceTypeActivity type = Cards.menu("BAL_QUERY", BalanceTypeActivity.class);
        Host.click(type.getWindow().getDecorView(), "读卡查询");
        ReadNfcActivity read = Host.next(type, ReadNfcActivity.class);
        ShadowCardIsoDep.tap(read, card);
        BalanceQueryActivity result = Host.next(read, BalanceQueryActivity.class);
        Host.waitText(result, "市民账户余额");
        String shown = Host.show(result);
        assertTrue(shown, shown.contains("电子钱包余额：50.00元") && shown.contains("电子钱包充值")
                && shown.contains("2024-01-02") && shown.contains("+20.00") && shown.contains("电子钱包消费")
                && shown.contains("-1.50"));
    }

    private static InputInfoActivity inputScreen(String name, String cert) {
        BalanceTypeActivity type = Cards.menu("BAL_QUERY", BalanceTypeActivity.class);
        Host.click(type.getWindow().getDecorView(), "输入查询");
        InputInfoActivity input = Host.next(type, InputInfoActivity.class);
        ((EditText) input.findViewById(R.id.et_name)).setText(name);
        ((EditText) input.findViewById(R.id.et_cert_no)).setText(cert);
        input.findViewById(R.id.btn_next_step).performClick();
        return input;
    }

    /** 输入查询 with the account's own identity: its card (CC/CC41), account balance (CC/CC47) and records (C/C018). */
    @Test
    public void onlineWithOwnIdentityShowsTheCitizenAccount() {
        Backend b = Cards.login();
        b.users.get(Demo.MOBILE).addProperty("balance", 12345L);
        InputInfoActivity input = inputScreen(Demo.NAME, Demo.CERT);
        InputBalanceQueryActivity result = Host.next(input, InputBalanceQueryActivity.class);
        Host.waitText(result, "123.45");
        assertTrue(Host.show(result).contains("市民账户：3160"));
    }

    /** An identity that holds no card: the backend says so (CC/CC41) and the loading dialog goes away. */
    @Test
    public void onlineWithoutACardSaysSoAndStopsLoading() {
        Backend b = Cards.login();
        java.util.Map<String, com.google.gson.JsonObject> held = new java.util.LinkedHashMap<>(b.cards);
        b.cards.clear(); // one backend serves every test: its cards come back at the end
        try {
            InputInfoActivity input = inputScreen(Demo.NAME, Demo.CERT);
            Host.next(input, InputBalanceQueryActivity.class);
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    return "该证件号下未查询到市民卡".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            b.cards.putAll(held);
        }
    }

    /** Someone else's identity needs a face check (face stand-in → U/U033), which the backend refuses. */
    @Test
    public void onlineForAnotherPersonIsRefusedAfterTheFaceCheck() {
        Cards.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InputInfoActivity input = inputScreen("李四", "330921198506122018");
        Host.next(input, LiveActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "身份信息与账户实名信息不一致".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
