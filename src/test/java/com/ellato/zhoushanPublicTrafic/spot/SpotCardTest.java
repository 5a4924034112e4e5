package com.ellato.zhoushanPublicTrafic.spot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardAgreementActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardDetailActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardMainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardOpenRecordActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/**
 * 景区年卡：从年卡列表（SPOT_CARD_OPEN）选卡、同意协议、贴卡（ReadNfc flag 4, CC/CC43）、在详情页（CC/CC42）
 * 用账户余额支付并写卡（04D691…）、CC/CC44 确认；开通记录（SPOT_CARD_OPEN_RECORD, CC/CC09）列出它，发票（CC/CC48）在网页打开。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class SpotCardTest {

    @Test
    public void openOnTheCardFromTheListThenSeeTheRecordAndInvoice() {
        Backend b = Jobs.login();
        ShadowCardIsoDep.nfcOn();
        String no = "3160000000000007002";
        JsonObject c = b.addCard(no, Demo.MOBILE, Demo.NAME, Demo.CERT, 0);
        // Same number, name and cert as the backend card, so the tapped card matches the account's
        // record.
        CitizenCard card = new CitizenCard(no, Demo.NAME, Demo.CERT, 0);
        MainActivity main = Jobs.main();

        main.dealWithFun(new MeanBean(null, "SPOT_CARD_OPEN", null, null, null, null, null));
        SpotCardMainActivity list = Host.next(main, SpotCardMainActivity.class);
        Host.waitText(list, "普陀山年卡");
        // Clicks by visible text. The list must have loaded first, hence the wait above.
        Host.click(list.getWindow().getDecorView(), "普陀山年卡");
        SpotCardAgreementActivity agree = Host.next(list, SpotCardAgreementActivity.class);
        Host.click(agree.getWindow().getDecorView(), "同意并继续");
        assertFalse(agree.isFinishing());   // 未勾选：仍在协议页
        ((CheckBox) Host.find(agree.getWindow().getDecorView(), "我已阅读并同意以上协议")).setChecked(true);
        Host.click(agree.getWindow().getDecorView(), "同意并继续");
        ReadNfcActivity read = Host.next(agree, ReadNfcActivity.class);
        // Tapping on the read screen is what opens the detail page next.
        ShadowCardIsoDep.tap(read, card);

        SpotCardDetailActivity detail = Host.next(read, SpotCardDetailActivity.class);
        Host.waitText(detail, "普陀山年卡简介");
        Host.pause();
        // Submit leads to the balance payment. The card is written and the expiry appears only
        // after that.
        detail.findViewById(R.id.text_submit).performClick();
        Host.payWithBalance();
        Host.waitText(detail, "至 20");
        Host.show(detail);

        // 卡上普陀山年卡区（SFI 11 第 0 字节起）已写为开通，服务端记下有效期
        assertTrue(card.read(CitizenCard.JT_AID, 0x11), card.read(CitizenCard.JT_AID, 0x11).startsWith("02100000"));
        // The list-opened 普陀山 card is recorded under key 03, while the online 朱家尖 opening uses 04.
        assertNotNull(c.getAsJsonObject("spots").get("03"));

        // The same MainActivity is reused. It is still resumed, so the record screen starts from
        // it.
        main.dealWithFun(new MeanBean(null, "SPOT_CARD_OPEN_RECORD", null, null, null, null, null));
        SpotCardOpenRecordActivity records = Host.next(main, SpotCardOpenRecordActivity.class);
        // The masked number keeps the first four and last four digits of 3160000000000007002.
        Host.waitText(records, "3160****7002");
        assertTrue(Host.show(records).contains("景区名称：普陀山年卡"));
        Host.pause();
        // The parent of the label is the record's row, so the invoice button found is this
        // record's own.
        View row = (View) Host.find(records.getWindow().getDecorView(), "开通卡号：3160****7002").getParent();
        row.findViewById(R.id.rl_fapiao).performClick();
        // The invoice opens in a web view. The url must carry the order id query.
        Intent web = Jobs.started(CommonWebViewActivity.class);
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("h5/invoice?order_id="));
    }
}
