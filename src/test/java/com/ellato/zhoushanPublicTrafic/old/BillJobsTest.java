package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.DiscoveryActivity;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.GasBillDetailsActivity;
import com.ellato.zhoushanPublicTrafic.activity.GasBillPayResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithOnLinePayActivity;
import com.ellato.zhoushanPublicTrafic.activity.PayForGasBillActivity;
import com.ellato.zhoushanPublicTrafic.activity.PayForWaterBillActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanOutsideCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.WaterBillDetailsActivity;
import com.ellato.zhoushanPublicTrafic.activity.WaterBillPayResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.card.CitizenCard;
import standin.oldserver.Biz;

/**
 * The old version's gas and water bills, from the 发现 tab: account number → bill list (billQuery) → the card's online
 * account (scan purpose 8 / 7) → confirm with the pay password → billPay → the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class BillJobsTest {

    // Amounts on the server are in cents, and the second half of this test reuses the same account
    // and gas account number.
    @Test
    public void payAGasBillFromTheCardsOnlineAccount() {
        // 20000 cents is 200.00; paying the 105.00 bill G202401 must leave 20000 - 10500 = 9500.
        Biz.Account a = OldHost.server().biz.addAccount("0000000000000081", "张三", "330902199001011234", 20000);
        Activity details = search(R.id.relativelayout_life_service_gas, PayForGasBillActivity.class, R.id.gas_userid,
                "2002001", GasBillDetailsActivity.class, R.id.listView_gas_records);
        // The account number lists two bills, and pick always takes the first, which has to be
        // G202401.
        assertTrue(Host.show(details).contains("共搜索到2条燃气费账单"));
        // Purpose 8 is the gas bill's scan purpose; pick asserts the bill screen set it before the
        // card is read.
        EnsureTransMoneyActivity ensure = pick(details, R.id.listView_gas_records, 8, a.cardNo, "123456");
        String shown = Host.show(ensure);
        assertTrue(shown, shown.contains("煤气账单缴费确认") && shown.contains("G202401"));
        ensure.findViewById(R.id.button_ensure_load).performClick();
        OnPayWithOnLinePayActivity pay = Host.next(ensure, OnPayWithOnLinePayActivity.class);
        assertTrue(Host.show(pay).contains("支付金额：105.00"));
        Activity done = Host.next(pay, GasBillPayResultConfirmActivity.class);
        String result = Host.show(done);
        assertTrue(result, result.contains("缴费成功") && result.contains("G202401") && result.contains("105.00"));
        // The online account is debited exactly the amount the pay screen showed: 20000 - 10500 =
        // 9500.
        assertEquals(9500, a.balance);
        // The server drops a paid bill from the account's list, so the next search lists the other
        // bill first.
        assertFalse(OldHost.server().biz.bills.get("gas:2002001").toString().contains("G202401"));
        // the next bill, refused by the server (the account emptied meanwhile), shows the failure, not the last success
        ensure = pick(search(R.id.relativelayout_life_service_gas, PayForGasBillActivity.class, R.id.gas_userid,
                "2002001", GasBillDetailsActivity.class, R.id.listView_gas_records), R.id.listView_gas_records, 8, a.cardNo, "123456");
        // The confirm screen already shows the balance from before this change, so its own balance
        // check lets the payment through and only the server refuses it.
        a.balance = 0;
        ensure.findViewById(R.id.button_ensure_load).performClick();
        result = Host.show(Host.next(Host.next(ensure, OnPayWithOnLinePayActivity.class), GasBillPayResultConfirmActivity.class));
        // The result screen must show this refusal, not the earlier success of the first bill.
        assertTrue(result, result.contains("缴费失败") && !result.contains("缴费成功"));
    }

    @Test
    public void payAWaterBillFromTheCardsOnlineAccount() {
        // A different card number from the gas test, because the server and its accounts are
        // shared by every test in the JVM.
        Biz.Account a = OldHost.server().biz.addAccount("0000000000000082", "张三", "330902199001011234", 20000);
        Activity details = search(R.id.relativelayout_life_service_water, PayForWaterBillActivity.class, R.id.water_userid,
                "1001001", WaterBillDetailsActivity.class, R.id.listView_water_record);
        // Purpose 7 is the water bill's scan purpose.
        EnsureTransMoneyActivity ensure = pick(details, R.id.listView_water_record, 7, a.cardNo, "123456");
        String shown = Host.show(ensure);
        assertTrue(shown, shown.contains("水费账单缴费确认") && shown.contains("W202401") && shown.contains("确认支付"));
        Host.tap(ensure.findViewById(R.id.button_ensure_load));
        OnPayWithOnLinePayActivity pay = Host.next(ensure, OnPayWithOnLinePayActivity.class);
        assertTrue(Host.show(pay).contains("支付金额：33.60"));
        Activity done = Host.next(pay, WaterBillPayResultConfirmActivity.class);
        String result = Host.show(done);
        assertTrue(result, result.contains("缴费成功") && result.contains("W202401") && result.contains("33.60"));
        // 33.60 is 3360 cents, so 20000 - 3360 = 16640 remains.
        assertEquals(20000 - 3360, a.balance);
        assertFalse(OldHost.server().biz.bills.get("water:1001001").toString().contains("W202401"));
    }

    /** The confirm screen checks the online account's balance before paying: too little closes it, nothing is paid. */
    @Test
    public void aBillAboveTheOnlineBalanceIsNotPaid() {
        // 2000 cents is 20.00, below the 105.00 gas bill.
        Biz.Account a = OldHost.server().biz.addAccount("0000000000000083", "张三", "330902199001011234", 2000);
        Activity details = search(R.id.relativelayout_life_service_gas, PayForGasBillActivity.class, R.id.gas_userid,
                "2002001", GasBillDetailsActivity.class, R.id.listView_gas_records);
        EnsureTransMoneyActivity ensure = pick(details, R.id.listView_gas_records, 8, a.cardNo, "123456");
        ensure.findViewById(R.id.button_ensure_load).performClick();
        assertEquals("联机账户余额不足，请重新选择金额，支付方式或其他卡的联机账户！", ShadowToast.getTextOfLatestToast());
        // The screen closes itself instead of going on to the pay screen.
        assertTrue(ensure.isFinishing());
        assertTrue(shadowOf(ensure).getNextStartedActivity() == null);
        // Nothing was paid, so the balance is untouched.
        assertEquals(2000, a.balance);
    }

    /** Enters the account number on the bill entry screen the 发现 tab opens; returns the bill list once it shows. */
    private static Activity search(int tile, Class<? extends Activity> entryType, int field, String accountNo,
                                   Class<? extends Activity> detailsType, int list) {
        // A fresh DiscoveryActivity each time, so one test can search more than once.
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        discovery.findViewById(tile).performClick();
        Activity entry = Host.next(discovery, entryType);
        ((EditText) entry.findViewById(field)).setText(accountNo);
        entry.findViewById(R.id.button_search).performClick();
        Activity details = Host.next(entry, detailsType);
        final ListView lv = details.findViewById(list);
        // The bill list fills asynchronously; the caller reads item 0, so wait until there is at
        // least one item.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return lv.getAdapter().getCount() > 0;
            }
        });
        return details;
    }

    /** Picks the first bill, holds the card to the scan screen it opens, answers the pay password dialog. */
    private static EnsureTransMoneyActivity pick(Activity details, int list, int purpose, String cardNo, String pwd) {
        ListView lv = details.findViewById(list);
        // Without populating, the ListView has no child views and getChildAt(0) would be null.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Host.next(details, ScanOutsideCardActivity.class);
        // The bill screen sets the purpose; read sets it again to the same value, so this is the
        // only check of what the app chose.
        assertEquals(purpose, CustomerApplication.scanPurpuse);
        // Read before the card is held, so the wait below matches the balance the server holds at
        // this point.
        final long balance = OldHost.server().biz.accounts.get(cardNo).balance;
        // The card number is "3160" followed by the 16-digit account number, e.g.
        // "0000000000000081" becomes "31600000000000000081".
        CitizenCard card = new CitizenCard("3160" + cardNo, "张三", "330902199001011234", 1234);
        final EnsureTransMoneyActivity ensure = OldHost.read(purpose, card, EnsureTransMoneyActivity.class);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Host.find(d.getWindow().getDecorView(), EditText.class)).setText(pwd);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // Cents shown with two decimals, e.g. 20000 becomes "200.00"; the wait ends only
                // once the confirm screen has the server's answer.
                return Host.show(ensure).contains("联机账户余额：" + String.format("%.2f", balance / 100.0));
            }
        });
        return ensure;
    }
}
